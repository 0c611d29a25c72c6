package io.sentry.android.core;

import android.util.Log;

import io.sentry.q3;

/**
 * Stand-in for the crash reporter's Android logger: it logs through android.util.Log.
 */
public final class s0 {
    private static final String TAG = "Sentry";

    public void i(q3 level, String msg) {
        Log.i(TAG, level + ": " + msg);
    }

    public void p(q3 level, String msg, Throwable tr) {
        Log.e(TAG, level + ": " + msg, tr);
    }
}
