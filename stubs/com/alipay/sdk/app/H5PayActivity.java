package com.alipay.sdk.app;

import android.app.Activity;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Stand-in for the Alipay SDK's web pay page under its short helper name: a(...) hands the window
 * insets on unchanged.
 */
public class H5PayActivity extends Activity {
    public static WindowInsetsCompat a(View target, View view, WindowInsetsCompat insets) {
        return insets;
    }
}
