/*
 * A bound service whose binder starts one download through the bean's HttpManager. It relays each
 * HttpManager callback to a DownloadCallback, always posted to the main looper, so the callback
 * may touch the UI. Cancellation is one static flag: start clears it, cancelCurrent sets it and
 * isCancelled exposes it. After a finished download, the install step runs only when onFinish
 * returns true and AppForeground reports the app in front.
 */
package com.tellanix.common.update.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tellanix.common.AppForeground;
import com.tellanix.common.update.HttpManager;
import com.tellanix.common.update.UpdateAppBean;

import java.io.File;

/**
 * Downloads an update apk with the bean's HttpManager and reports to a DownloadCallback on the main
 * thread.
 */
public class DownloadService extends Service {
    /**
     * Static and volatile because it is set from one thread and read from the download thread. One
     * flag serves all downloads, so a new start clears a cancel made for an earlier one.
     */
    private static volatile boolean cancelled;

    private final DownloadBinder binder = new DownloadBinder();

    public static void bindService(Context context, ServiceConnection connection) {
        context.bindService(new Intent(context, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Whether the current download was cancelled; the HttpManager stops when it is.
     */
    public static boolean isCancelled() {
        return cancelled;
    }

    public static void cancelCurrent() {
        cancelled = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {
        /**
         * Downloads the bean's apk into its target path, under the file name the url ends with.
         */
        public void start(UpdateAppBean bean, final DownloadCallback callback) {
            cancelled = false;
            final Handler main = new Handler(Looper.getMainLooper());
            String url = bean.getApkFileUrl();
            // The file name is everything after the last slash, e.g. .../v2/app.apk gives app.apk.
            // A url with no slash keeps its whole text, since lastIndexOf returns -1 and -1 + 1 is
            // 0.
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            bean.getHttpManager().download(url, bean.getTargetPath(), fileName, new HttpManager.FileCallback() {
                // Holds the last total passed to setMax. It starts at -1, so the first progress
                // report always sets the max.
                private long max = -1;

                @Override
                public void onError(final String error) {
                    main.post(() -> callback.onError(error));
                }

                @Override
                public void onBefore() {
                    main.post(callback::onStart);
                }

                @Override
                public void onProgress(final float progress, final long total) {
                    main.post(() -> {
                        // setMax is called only when the total changes, e.g. totals 2048, 2048,
                        // 4096 give two calls. max is only read and written on the main thread,
                        // inside the posted runnable.
                        if (total != max) {
                            max = total;
                            callback.setMax(total);
                        }
                        callback.onProgress(progress, total);
                    });
                }

                @Override
                public void onResponse(final File file) {
                    main.post(() -> {
                        // AppForeground is checked when this runnable runs on the main thread, not
                        // when the download thread finished.
                        if (callback.onFinish(file) && AppForeground.isForeground()) {
                            callback.onInstallAppAndAppOnForeground(file);
                        }
                    });
                }
            });
        }
    }

    public interface DownloadCallback {
        void onStart();

        /**
         * @param progress 进度 0.00 -1.00
         * @param totalSize 总大小
         */
        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /**
         * @return true to install the file when the app is in front
         */
        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }
}
