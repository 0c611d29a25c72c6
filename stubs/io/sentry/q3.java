package io.sentry;

/**
 * Stand-in for the crash reporter's levels.
 */
public enum q3 {
    INFO, ERROR
}
