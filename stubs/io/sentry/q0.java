package io.sentry;

/**
 * Stand-in for the crash reporter's scope observer.
 */
public interface q0 {
    void b(t4 spanContext, p0_2 scope);

    void d(q3 level);
}
