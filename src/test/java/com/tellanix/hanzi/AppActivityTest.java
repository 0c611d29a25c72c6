/*
 * Launches the app and checks that start-up registers the activity and its application context
 * with CommonConfig, and that the splash view stays visible until hideSplash is called and the
 * main looper has run.
 */
package com.tellanix.hanzi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tellanix.common.CommonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startShowsSplashUntilTheScriptSideHidesIt() {
        AppActivity activity = Engine.launch();
        assertEquals(activity, CommonConfig.instance().bridge.getActivity());
        assertEquals(activity.getApplicationContext(), CommonConfig.instance().appContext);
        // Relies on layout order: the engine frame is the content view's first child, and the
        // splash is that frame's first child.
        FrameLayout engineView = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        View splash = engineView.getChildAt(0);
        assertEquals(View.VISIBLE, splash.getVisibility());

        AppActivity.hideSplash();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.getVisibility());
    }
}
