package io.sentry;

/**
 * Stand-in for the crash reporter's scope callback.
 */
public interface p2_2 {
    void b(p0_2 scope);
}
