package io.sentry.android.replay.capture;

/**
 * Stand-in for the crash reporter's property change task.
 */
public final class b_2 {
    public final Object oldValue;
    public final String newValue;
    public final Object callback;
    public final int kind;

    public b_2(Object oldValue, String newValue, Object callback, int kind) {
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.callback = callback;
        this.kind = kind;
    }

    /** Nothing listens to property changes here. */
    public void a() {
    }
}
