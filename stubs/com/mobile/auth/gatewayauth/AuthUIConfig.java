package com.mobile.auth.gatewayauth;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for Aliyun number auth's login page settings. The stand-in's plain page uses the
 * background, the login button's background, the consent state and the orientation; the other
 * setters take options of the real page's look that it does not draw.
 */
public class AuthUIConfig {
    Drawable pageBackground;
    String logBtnBackgroundPath;
    boolean privacyState;
    int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setPageBackgroundDrawable(Drawable drawable) {
            config.pageBackground = drawable;
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            config.logBtnBackgroundPath = path;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            config.privacyState = checked;
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            config.screenOrientation = orientation;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyThree(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setStatusBarHidden(boolean hidden) { return this; }
        public Builder setLogoOffsetY(int offset) { return this; }
        public Builder setLogoImgPath(String path) { return this; }
        public Builder setLogoWidth(int width) { return this; }
        public Builder setLogoHeight(int height) { return this; }
        public Builder setNumFieldOffsetY(int offset) { return this; }
        public Builder setSwitchOffsetY(int offset) { return this; }
        public Builder setPrivacyMargin(int margin) { return this; }
        public Builder setAuthPageActIn(String enter, String exit) { return this; }
        public Builder setAuthPageActOut(String enter, String exit) { return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { return this; }
        public Builder setVendorPrivacySuffix(String suffix) { return this; }
        public Builder setPrivacyAlertTitleOffsetY(int offset) { return this; }
        public Builder setLogBtnOffsetY(int offset) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int margin) { return this; }
        public Builder setLogBtnTextSizeDp(int size) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setLogBtnWidth(int width) { return this; }
        public Builder setLogBtnToastHidden(boolean hidden) { return this; }
        public Builder setProtocolGravity(int gravity) { return this; }
        public Builder setWebNavColor(int color) { return this; }
        public Builder setProtocolShakePath(String path) { return this; }
        public Builder setPrivacyAlertIsNeedShow(boolean show) { return this; }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean autoLogin) { return this; }
        public Builder setPrivacyAlertCloseBtnShow(boolean show) { return this; }
        public Builder setTapPrivacyAlertMaskCloseAlert(boolean close) { return this; }
        public Builder setPrivacyAlertBackgroundColor(int color) { return this; }
        public Builder setPrivacyAlertBtnTextColor(int color) { return this; }
        public Builder setPrivacyAlertBtnHeigth(int height) { return this; }
        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable drawable) { return this; }
        public Builder setPrivacyAlertMaskAlpha(float alpha) { return this; }
        public Builder setPrivacyAlertAlignment(int gravity) { return this; }
        public Builder setPrivacyAlertWidth(int width) { return this; }
        public Builder setPrivacyAlertHeight(int height) { return this; }
        public Builder setPrivacyAlertCornerRadiusArray(int[] radii) { return this; }
        public Builder setPrivacyAlertTitleTextSize(int size) { return this; }
        public Builder setPrivacyAlertContentTextSize(int size) { return this; }
        public Builder setPrivacyAlertContentHorizontalMargin(int margin) { return this; }
        public Builder setPrivacyAlertContentVerticalMargin(int margin) { return this; }

        public AuthUIConfig create() {
            return config;
        }
    }
}
