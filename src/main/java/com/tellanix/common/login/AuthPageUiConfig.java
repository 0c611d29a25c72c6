/*
 * Hook that OneKeyLogin calls, when one is set, to style the auth page before requesting a token.
 */
package com.tellanix.common.login;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public interface AuthPageUiConfig {
    void configAuthPage(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper, boolean needSideMargin, boolean needHorizontal);
}
