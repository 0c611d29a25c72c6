package com.mobile.auth.gatewayauth;

/**
 * Stand-in for Aliyun number auth's reporter: only its debug log switch, which makes the helper
 * log every answer it gives.
 */
public class PnsReporter {
    boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
