package io.sentry;

import io.sentry.protocol.e0_2;

/**
 * Stand-in for the crash reporter's static entry and hub: one scope, replaced on init; nothing is sent.
 */
public final class v2_2 {
    private static final v2_2 HUB = new v2_2();
    private static volatile o2 scope = new o2(new g4());

    /** Starts over with a fresh scope for the given options. */
    public static void init(g4 options) {
        scope = new o2(options);
    }

    /** The current hub. */
    public static v2_2 b() {
        return HUB;
    }

    /** Runs the callback on the scope. */
    public void p(p2_2 callback) {
        callback.b(scope);
    }

    /** Sets a tag. */
    public static void f(String key, String value) {
        scope.tags.put(key, value);
    }

    /** Sets the user. */
    public static void g(e0_2 user) {
        scope.user = user;
    }
}
