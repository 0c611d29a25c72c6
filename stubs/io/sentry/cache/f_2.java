package io.sentry.cache;

import io.sentry.g4;

/**
 * Stand-in for the crash reporter's scope cache.
 */
public final class f_2 {
    public g4 a;
}
