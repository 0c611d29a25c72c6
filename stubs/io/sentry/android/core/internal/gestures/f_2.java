package io.sentry.android.core.internal.gestures;

/**
 * Stand-in for the crash reporter's gesture listener.
 */
public final class f_2 {
    /** Active transaction. */
    public Object e;
}
