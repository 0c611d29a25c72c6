package io.sentry.cache;

import io.sentry.g4;

import java.io.File;

/**
 * Stand-in for the crash reporter's disk cache helper.
 */
public final class a_2 {
    /** The options carry no cache directory here, so there is none. */
    public static File b(g4 options, String name) {
        return null;
    }
}
