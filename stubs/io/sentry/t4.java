package io.sentry;

import io.sentry.protocol.t_2;

/**
 * Stand-in for the crash reporter's span context: it keeps what it is given.
 */
public final class t4 {
    public final t_2 traceId;
    public final v4 spanId;
    public final String operation;
    /** Origin. */
    public String i;

    public t4(t_2 traceId, v4 spanId, String operation, v4 parentSpanId, Boolean sampled) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.operation = operation;
    }
}
