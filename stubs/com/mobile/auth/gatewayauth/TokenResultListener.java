package com.mobile.auth.gatewayauth;

/**
 * Stand-in for Aliyun number auth's result listener: every answer arrives as a JSON string.
 */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
