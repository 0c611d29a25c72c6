package io.sentry.android.replay.capture;

/**
 * Stand-in for the crash reporter's buffer replay strategy.
 */
public final class g_2 extends d_2 {
}
