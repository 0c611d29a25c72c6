package com.mobile.auth.gatewayauth;

import android.view.View;

/**
 * Stand-in for Aliyun number auth's delegate of a custom layout: the login page calls
 * onViewCreated with the layout it inflated.
 */
public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
