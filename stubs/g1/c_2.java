package g1;

import io.sentry.g4;
import io.sentry.q3;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the crash reporter's safe task submission (short name).
 */
public final class c_2 {
    /** Submits the task; a refused task is logged, not thrown. */
    public static void E(ExecutorService executor, g4 options, String name, Runnable task) {
        try {
            executor.submit(task);
        } catch (Throwable e) {
            options.getLogger().p(q3.ERROR, "Failed to submit task " + name, e);
        }
    }
}
