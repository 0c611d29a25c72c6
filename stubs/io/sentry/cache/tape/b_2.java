package io.sentry.cache.tape;

/**
 * Stand-in for the crash reporter's in-memory queue.
 */
public final class b_2 {
}
