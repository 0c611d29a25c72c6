package androidx.activity;

/**
 * Stand-in for an outside library's multi-purpose runnable (short name): it runs the replay
 * property change task it is given.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((io.sentry.android.replay.capture.b_2) target).a();
    }
}
