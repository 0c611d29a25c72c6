/*
 * Starts an update download by binding DownloadService and, once it connects, passing the bean and
 * callback to the service's binder to begin the work.
 */
package com.tellanix.common.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tellanix.common.update.service.DownloadService;

/**
 * 更新app管理
 */
public class UpdateAppManager {
    private UpdateAppManager() {
    }

    /**
     * A null bean is rejected before any binding. The application context is used for binding, so
     * the binding is not tied to the caller's context.
     */
    public static void download(Context context, final UpdateAppBean updateAppBean, final DownloadService.DownloadCallback downloadCallback) {
        if (updateAppBean == null) {
            throw new NullPointerException("updateApp 不能为空");
        }
        context = context.getApplicationContext();

        DownloadService.bindService(context, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((DownloadService.DownloadBinder) service).start(updateAppBean, downloadCallback);
            }

            // Nothing is done on disconnection.
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        });
    }
}
