package io.sentry;

import androidx.lifecycle.h0_2;

import io.sentry.protocol.e0_2;
import io.sentry.protocol.t_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the crash reporter's scope: it keeps level, tags, user and the options it belongs to.
 */
public final class o2 implements p0_2 {
    /** Lock for the transaction field b. */
    public final Object n = new Object();
    /** Level. */
    public q3 a;
    /** Current transaction. */
    public Object b;
    /** Screen name. */
    public String d;
    /** Options. */
    public final g4 k;
    /** Propagation context. */
    public h0_2 r;
    public final Map<String, String> tags = new ConcurrentHashMap<>();
    public volatile e0_2 user;
    public t_2 replayId;

    public o2(g4 options) {
        this.k = options;
    }

    /** Clears the transaction. */
    public void a() {
        b = null;
    }

    /** Sets the replay id. */
    public void b(t_2 replayId) {
        this.replayId = replayId;
    }
}
