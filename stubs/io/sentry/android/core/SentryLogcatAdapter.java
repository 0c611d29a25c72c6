package io.sentry.android.core;

import android.util.Log;

/**
 * Stand-in for the crash reporter's logcat adapter: it logs through android.util.Log and reports
 * nothing.
 */
public final class SentryLogcatAdapter {
    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void c(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
