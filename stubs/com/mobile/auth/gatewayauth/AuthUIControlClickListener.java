package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Stand-in for Aliyun number auth's listener of clicks on the login page's controls: code names
 * the control (700002 is the login button), jsonString carries its state.
 */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
