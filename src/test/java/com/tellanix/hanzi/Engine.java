/*
 * Gives the Robolectric tests one way to start the app and to watch its script side. launch builds
 * AppActivity from the launcher intent after resetting FileProvider's cache and binding
 * DownloadService. drain flushes the main looper and the engine thread, and scripts reads back
 * what the bridge logged under its tag. launch must come first, since drain reaches the engine
 * thread through the bridge that the launch registers in CommonConfig.
 */
package com.tellanix.hanzi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.tellanix.common.CommonConfig;
import com.tellanix.common.update.service.DownloadService;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Test helper: starts the app as Android does and reads what the bridge hands to the engine.
 */
public final class Engine {
    private Engine() {
    }

    /** Launches AppActivity through the manifest's launcher intent; services bind as the manifest declares. */
    public static AppActivity launch() {
        try {
            // FileProvider keeps its roots in a static cache, while each test has new app folders.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field stops the test here instead of letting it run
            // against roots left from an earlier test.
            throw new IllegalStateException(e);
        }
        Application context = RuntimeEnvironment.getApplication();
        // Robolectric binds only the services it is given, where Android binds those the manifest declares.
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (AppActivity) Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    /** Runs the main looper and waits until the engine thread has run all that was posted. */
    public static void drain() {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is queued behind all work already posted to the engine thread, so when it
        // runs, that work is done.
        CommonConfig.instance().bridge.runOnGLThread(done::countDown);
        try {
            // After ten seconds the wait gives up, and drain returns without failing.
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Work on the engine thread may post back to the main thread, so the looper is idled a
        // second time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every script handed to the engine so far in this test. */
    public static List<String> scripts() {
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .map(item -> item.msg).collect(Collectors.toList());
    }
}
