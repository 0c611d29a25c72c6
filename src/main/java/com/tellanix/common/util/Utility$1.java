package com.tellanix.common.util;

import android.util.Log;

import com.tellanix.common.update.service.DownloadService;

/**
 * Closing the update progress dialog: closes it and stops the download.
 */
final class Utility$1 {
    private Utility$1() {
    }

    public static void cancelDownload() {
        HProgressDialogUtils.cancel();
        DownloadService.cancelCurrent();
        Log.d(Utility.TAG, "onStart: 用户点击关闭, 停止下载更新");
    }
}
