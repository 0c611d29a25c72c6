package io.sentry.android.replay.capture;

/**
 * Stand-in for the crash reporter's session replay strategy.
 */
public final class p_2 extends d_2 {
    /** Screen property. */
    public c_2 l;
}
