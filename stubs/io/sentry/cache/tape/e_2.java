package io.sentry.cache.tape;

import g3.d_2;

/**
 * Stand-in for the crash reporter's object queue over a file queue.
 */
public final class e_2 {
    public final i_2 queue;
    public final d_2 converter;

    public e_2(i_2 queue, d_2 converter) {
        this.queue = queue;
        this.converter = converter;
    }
}
