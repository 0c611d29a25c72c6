package io.sentry.util;

/**
 * Stand-in for the crash reporter's lazy value factory.
 */
public interface b_2 {
    Object f();
}
