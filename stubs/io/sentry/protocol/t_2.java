package io.sentry.protocol;

/**
 * Stand-in for the crash reporter's event and replay id.
 */
public final class t_2 {
}
