package io.sentry;

import android.os.Looper;

import io.sentry.android.core.s0;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the crash reporter's options: it keeps what is set; nothing is sent anywhere.
 */
public class g4 {
    private final List<q0> scopeObservers = new ArrayList<>();
    private s0 logger = new s0();
    private String dsn;
    private boolean debug;
    private boolean attachStacktrace;

    /** Tells whether the caller runs on the main thread. */
    public interface MainThreadChecker {
        boolean a();
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public String getDsn() {
        return dsn;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setAttachStacktrace(boolean attachStacktrace) {
        this.attachStacktrace = attachStacktrace;
    }

    public void setLogger(s0 logger) {
        this.logger = logger;
    }

    public s0 getLogger() {
        return logger;
    }

    public List<q0> getScopeObservers() {
        return scopeObservers;
    }

    public int getMaxBreadcrumbs() {
        return 100;
    }

    /** No serializer: nothing is written or sent. */
    public Object getSerializer() {
        return null;
    }

    public MainThreadChecker getMainThreadChecker() {
        return () -> Looper.myLooper() == Looper.getMainLooper();
    }
}
