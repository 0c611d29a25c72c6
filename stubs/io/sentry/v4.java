package io.sentry;

/**
 * Stand-in for the crash reporter's span id.
 */
public final class v4 {
}
