/*
 * Base type for the one-key login page configs. init always returns a FullLandConfig. Subclasses
 * fill in configAuthPage, and updateScreenSize sets mScreenHeightDp from the display metrics for
 * their layout. onResume is a hook called when the host activity resumes.
 */
package com.tellanix.hanzi.onekeylogin;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of the one-key login page setups: holds the host activity, the auth helper and the
 * screen height in dp that the page layout is measured against.
 */
public abstract class BaseUIConfig {
    public Activity mActivity;
    public PhoneNumberAuthHelper mAuthHelper;
    /**
     * Height of the page in dp: the short side of the screen on a landscape page.
     */
    public int mScreenHeightDp;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /**
     * The app's page is the full-screen landscape one; quit closes it from the custom layout.
     */
    public static BaseUIConfig init(Activity activity, PhoneNumberAuthHelper authHelper, IQuit quit,
                                    boolean showAlert) {
        // quit and showAlert are handed to the page config unchanged. A test passes a null quit
        // when it only configures the page.
        return new FullLandConfig(activity, authHelper, quit, showAlert);
    }

    public abstract void configAuthPage(boolean privacyState);

    /**
     * Called when the host activity resumes; the base page has nothing to put back.
     */
    public void onResume() {
    }

    /**
     * Measures the page: 1 is a landscape page, whose height is the short side of the screen;
     * any other value takes the long side.
     */
    protected void updateScreenSize(int landscape) {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        // Pixels are divided by density and rounded to dp, e.g. a 1080 x 2340 screen at density 3
        // gives 360 and 780.
        int shortSide = Math.round(Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density);
        int longSide = Math.round(Math.max(metrics.widthPixels, metrics.heightPixels) / metrics.density);
        // With that screen, landscape 1 gives 360 and any other value gives 780. min and max make
        // the result independent of how the device is currently held.
        mScreenHeightDp = landscape == 1 ? shortSide : longSide;
    }

    /**
     * Closes the login page.
     */
    public interface IQuit {
        void quit();
    }
}
