/*
 * Funnels several unrelated Sentry callback interfaces, a window-insets listener and a click
 * listener through one class. Each instance carries a kind code and a target object. The methods b
 * and f switch on the kind to decide what type the target is cast to. The other callbacks ignore
 * the kind and forward straight to the target. A kind that does not match its target only fails
 * with a ClassCastException when the callback fires, so the constructing site must pair them
 * correctly.
 */
package com.tellanix.common.util;

import android.content.Context;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.h0_2;

import com.alipay.sdk.app.H5PayActivity;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.tellanix.hanzi.onekeylogin.FullLandConfig;

import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.cache.a_2;
import io.sentry.cache.tape.i_2;
import io.sentry.g4;
import io.sentry.n2_2;
import io.sentry.o2;
import io.sentry.p0_2;
import io.sentry.p2_2;
import io.sentry.protocol.t_2;
import io.sentry.q0;
import io.sentry.q3;
import io.sentry.t4;
import io.sentry.u2_2;
import io.sentry.v4;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class DispatchingCallback implements u2_2, p2_2, io.sentry.util.b_2, n2_2, AuthUIControlClickListener, OnApplyWindowInsetsListener {
    /**
     * Selects the branch in b and f: b handles 1, 2 and everything else, while f handles 4 and
     * everything else.
     */
    public final int kind;
    /**
     * Held as Object and cast inside each callback, so its runtime type must match what the chosen
     * kind and method expect.
     */
    public final Object target;

    public DispatchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void b(p0_2 value) {
        switch (this.kind) {
            case 1:
                io.sentry.android.core.internal.gestures.f_2 gestureListener = (io.sentry.android.core.internal.gestures.f_2) this.target;
                gestureListener.getClass();
                o2 scope = (o2) value;
                // The test and the a() call both run under scope.n, so the comparison cannot go
                // stale in between. a() runs only when scope.b is the very same instance, compared
                // with ==, as the listener's e field.
                synchronized (scope.n) {
                    if (scope.b == gestureListener.e) {
                        scope.a();
                    }
                }
                return;
            case 2:
                io.sentry.android.replay.capture.g_2 strategy = (io.sentry.android.replay.capture.g_2) this.target;
                // Kind 2 only copies the id returned by strategy.j() onto the scope.
                Intrinsics.checkNotNullParameter(strategy, "this$0");
                Intrinsics.checkNotNullParameter(value, "it");
                t_2 replayId = strategy.j();
                ((o2) value).b(replayId);
                return;
            default:
                io.sentry.android.replay.capture.p_2 replayStrategy = (io.sentry.android.replay.capture.p_2) this.target;
                Intrinsics.checkNotNullParameter(value, "it");
                t_2 currentReplayId = replayStrategy.j();
                o2 replayScope = (o2) value;
                replayScope.b(currentReplayId);
                String screen = replayScope.d;
                // Keeps the text after the last dot, or the whole string when there is no dot:
                // "com.app.ui.MainActivity" gives "MainActivity", and "Main" stays "Main". A null
                // screen stays null.
                String screenName = screen != null ? StringsKt.substringAfterLast(screen, '.', screen) : null;
                io.sentry.android.replay.capture.c_2 screenDelegate = replayStrategy.l;
                KProperty<?> screenProperty = io.sentry.android.replay.capture.d_2.q[2];
                screenDelegate.getClass();
                Intrinsics.checkNotNullParameter(screenProperty, "property");
                // getAndSet swaps the value atomically, so a change task is built only when the
                // old value differs. Setting the same name again does nothing further.
                Object andSet = screenDelegate.a.getAndSet(screenName);
                if (!Intrinsics.areEqual(andSet, screenName)) {
                    io.sentry.android.replay.capture.b_2 screenChange = new io.sentry.android.replay.capture.b_2(andSet, screenName, screenDelegate.c, 3);
                    io.sentry.android.replay.capture.d_2 owner = screenDelegate.b;
                    g4 ownerOptions = owner.a;
                    // When the main-thread checker reports true, the change task goes to the
                    // owner's background runner instead of running here. Otherwise it runs inline,
                    // and any Throwable is logged at ERROR rather than propagated.
                    if (ownerOptions.getMainThreadChecker().a()) {
                        g1.c_2.E(io.sentry.android.replay.capture.d_2.h(owner), ownerOptions, "CaptureStrategy.runInBackground", new androidx.activity.b_2(10, screenChange));
                        return;
                    }
                    try {
                        screenChange.a();
                        return;
                    } catch (Throwable e) {
                        ownerOptions.getLogger().p(q3.ERROR, "Failed to execute task CaptureStrategy.runInBackground", e);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public void d(g4 options) {
        // Ignores kind. The target must be a String and the options must be SentryAndroidOptions.
        Utility.configureSentryOptions((String) this.target, (SentryAndroidOptions) options);
    }

    @Override
    public void e(h0_2 currentContext) {
        // The incoming context is ignored. A fresh h0_2 replaces scope.r, and a t4 built from its
        // b and c fields, with "default" and with i set to "auto", is passed to every scope
        // observer.
        h0_2 newContext = new h0_2(5);
        o2 scope = (o2) this.target;
        scope.r = newContext;
        t4 spanContext = new t4((t_2) newContext.b, (v4) newContext.c, "default", null, null);
        spanContext.i = "auto";
        for (q0 observer : scope.k.getScopeObservers()) {
            observer.b(spanContext, scope);
        }
    }

    @Override
    public Object f() {
        switch (this.kind) {
            case 4:
                return ((io.sentry.cache.c_2) this.target).a.getSerializer();
            default:
                io.sentry.cache.f_2 cache = (io.sentry.cache.f_2) this.target;
                g4 options = cache.a;
                // Without a cache dir there is nowhere to keep breadcrumbs, so an in-memory b_2 is
                // returned in place of a file-backed queue.
                File cacheDir = a_2.b(options, ".scope-cache");
                if (cacheDir == null) {
                    options.getLogger().i(q3.INFO, "Cache dir is not set, cannot store in scope cache");
                    return new io.sentry.cache.tape.b_2();
                }
                File breadcrumbsFile = new File(cacheDir, "breadcrumbs.json");
                i_2 queue;
                try {
                    int maxBreadcrumbs = options.getMaxBreadcrumbs();
                    RandomAccessFile queueFile = i_2.d(breadcrumbsFile);
                    try {
                        queue = new i_2(breadcrumbsFile, queueFile, maxBreadcrumbs);
                    } catch (Throwable error) {
                        queueFile.close();
                        throw error;
                    }
                } catch (IOException e) {
                    // The existing file could not be opened, so recreate it once
                    try {
                        // Deleting the file lets i_2.d start again from a new one. A second
                        // IOException is logged and also falls back to b_2 instead of propagating.
                        breadcrumbsFile.delete();
                        int retryMaxBreadcrumbs = options.getMaxBreadcrumbs();
                        RandomAccessFile retryQueueFile = i_2.d(breadcrumbsFile);
                        try {
                            queue = new i_2(breadcrumbsFile, retryQueueFile, retryMaxBreadcrumbs);
                        } catch (Throwable error) {
                            retryQueueFile.close();
                            throw error;
                        }
                    } catch (IOException retryError) {
                        options.getLogger().p(q3.ERROR, "Failed to create breadcrumbs queue", retryError);
                        return new io.sentry.cache.tape.b_2();
                    }
                }
                return new io.sentry.cache.tape.e_2(queue, new g3.d_2(18, cache));
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Passes the target view first, then the view and insets supplied by the framework.
        return H5PayActivity.a((View) this.target, view, insets);
    }

    @Override
    public void onClick(String code, Context context, String jsonString) {
        FullLandConfig.handleUiControlClick((FullLandConfig) this.target, code, context, jsonString);
    }
}
