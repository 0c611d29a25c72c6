/*
 * Tracks whether the app is in front by counting started minus stopped activities through
 * lifecycle callbacks registered on the Application. isForeground reads that count, so code
 * without an activity, such as DownloadService, can ask whether the app is in front.
 */
package com.tellanix.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities: the app is in front while one of them is started.
 */
public final class AppForeground implements Application.ActivityLifecycleCallbacks {
    private static Application registeredApp;
    /**
     * Static, so the registered callback instance and the static isForeground share one count.
     */
    private static int startedActivities;

    public static void register(Application app) {
        // Registering the same Application twice is ignored, so each start is counted once. A
        // different Application resets the count to zero before its callbacks are added.
        if (registeredApp != app) {
            registeredApp = app;
            startedActivities = 0;
            app.registerActivityLifecycleCallbacks(new AppForeground());
        }
    }

    public static boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Moving between activities starts the new one before stopping the old, so the count goes
        // 1, 2, 1 and does not touch 0 in between.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
