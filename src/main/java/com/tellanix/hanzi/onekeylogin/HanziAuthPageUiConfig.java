/*
 * Implements the shared AuthPageUiConfig. Each call builds a BaseUIConfig through
 * BaseUIConfig.init, using QuitOneKeyLogin as the quit action, and then applies privacyState.
 */
package com.tellanix.hanzi.onekeylogin;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tellanix.common.login.AuthPageUiConfig;

public class HanziAuthPageUiConfig implements AuthPageUiConfig {
    /**
     * Static, so the most recent config stays referenced between calls.
     */
    private static BaseUIConfig uiConfig;
    @Override
    public void configAuthPage(Activity activity, PhoneNumberAuthHelper authHelper, boolean showAlert, boolean privacyState) {
        // Built anew for each call's activity, helper and showAlert.
        uiConfig = BaseUIConfig.init(activity, authHelper, new QuitOneKeyLogin(), showAlert);
        uiConfig.configAuthPage(privacyState);
    }
}
