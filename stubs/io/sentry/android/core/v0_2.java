package io.sentry.android.core;

import android.content.Context;

import io.sentry.u2_2;
import io.sentry.v2_2;

/**
 * Stand-in for the crash reporter's Android init: it runs the options callback and keeps the
 * options in a fresh scope; nothing is sent.
 */
public final class v0_2 {
    public static void b(Context context, s0 logger, u2_2 configuration) {
        SentryAndroidOptions options = new SentryAndroidOptions();
        options.setLogger(logger);
        configuration.d(options);
        v2_2.init(options);
    }
}
