package io.sentry.android.replay.capture;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the crash reporter's observed property of a replay strategy.
 */
public final class c_2 {
    public final AtomicReference<Object> a = new AtomicReference<>();
    public d_2 b;
    public Object c;
}
