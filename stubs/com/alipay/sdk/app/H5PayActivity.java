package com.alipay.sdk.app;

import android.app.Activity;
import android.view.View;

import a0.d1_2;

/**
 * Stand-in for the Alipay SDK's web pay page under its short helper name: a(...) hands the window
 * insets on unchanged.
 */
public class H5PayActivity extends Activity {
    public static d1_2 a(View target, View view, d1_2 insets) {
        return insets;
    }
}
