package io.sentry;

/**
 * Stand-in for the crash reporter's scope interface.
 */
public interface p0_2 {
}
