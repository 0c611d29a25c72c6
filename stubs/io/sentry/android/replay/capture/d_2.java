package io.sentry.android.replay.capture;

import io.sentry.g4;
import io.sentry.protocol.t_2;

import java.util.concurrent.ExecutorService;

import kotlin.reflect.KProperty;

/**
 * Stand-in for the crash reporter's base replay strategy.
 */
public class d_2 {
    /** Delegated properties. */
    public static KProperty<?>[] q = new KProperty<?>[3];
    public g4 a;
    public ExecutorService executor;
    public t_2 replayId;

    public static ExecutorService h(d_2 owner) {
        return owner.executor;
    }

    /** Current replay id. */
    public t_2 j() {
        return replayId;
    }
}
