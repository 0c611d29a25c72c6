package io.sentry.android.core;

import android.util.Log;

/**
 * Stand-in for the crash reporter's log adapter under its short name: it logs through
 * android.util.Log and reports nothing.
 */
public final class d0_2 {
    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void c(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void p(String tag, String msg) {
        Log.w(tag, msg);
    }
}
