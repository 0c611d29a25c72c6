package io.sentry;

/**
 * Stand-in for the crash reporter's options callback run by init.
 */
public interface u2_2 {
    void d(g4 options);
}
