package io.sentry.cache;

import io.sentry.g4;

/**
 * Stand-in for the crash reporter's event cache.
 */
public final class c_2 {
    public g4 a;
}
