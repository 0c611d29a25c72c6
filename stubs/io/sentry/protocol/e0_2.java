package io.sentry.protocol;

/**
 * Stand-in for the crash reporter's user.
 */
public final class e0_2 {
    /** User id. */
    public String b;
}
