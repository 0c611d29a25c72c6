/*
 * Holds one shared, mutable set of settings for the shared layer, reached through instance().
 * AppActivity.onCreate writes the fields, so a read made before that sees null or zero.
 */
package com.tellanix.common;

import android.content.Context;

import com.tellanix.common.bridge.CommonBridge;

/**
 * The app's settings for the shared layer, filled by the app's activity before any other class
 * reads them.
 */
public class CommonConfig {
    private static final CommonConfig INSTANCE = new CommonConfig();

    public Context appContext;
    public CommonBridge bridge;
    public String tag;
    public String flavor;
    public String serverEnv;
    public long versionCode;
    public String weixinAppId;
    public String aliyunOneKeySecret;
    public int appIconResId;

    public static CommonConfig instance() {
        return INSTANCE;
    }
}
