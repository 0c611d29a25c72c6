/*
 * Builds a content uri for the apk through UpdateFileProvider under the authority packageName +
 * ".fileprovider", which has to match the provider's declared authority. It then starts the system
 * installer on that uri.
 */
package com.tellanix.common.update.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tellanix.common.update.UpdateFileProvider;

import java.io.File;

/**
 * Hands a downloaded apk to the system installer.
 */
public class AppUpdateUtils {
    private AppUpdateUtils() {
    }

    public static void installApp(Context context, File file) {
        Uri uri = UpdateFileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
