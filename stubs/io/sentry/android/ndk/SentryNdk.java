package io.sentry.android.ndk;

/**
 * Stand-in for the crash reporter's native part: there is no native crash handler here.
 */
public final class SentryNdk {
    /** Closes the native handler: there is none, so nothing to do. */
    public static void close() {
    }
}
