/*
 * Returns the application context of a given context, or the context itself when
 * getApplicationContext returns null.
 */
package compat;

import android.content.Context;

public final class ContextUtils {
    private ContextUtils() {
    }

    /**
     * The context to build a MediaPlayer with on API 34 and above: the application context, so the
     * player holds no activity; the given context when it has none.
     */
    public static Context resolveContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
