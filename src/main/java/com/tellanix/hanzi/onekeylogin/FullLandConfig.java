/*
 * Sets up a landscape, full-screen one-key login page on a PhoneNumberAuthHelper. configAuthPage
 * installs the click listener and a custom layout, saves the host activity's requested
 * orientation, and sizes elements from the screen height. It then chooses between inline agreement
 * checking and a privacy alert, based on showAlert. onResume restores the saved orientation, so
 * configAuthPage must run first; before that the field still holds 0. Page clicks reach
 * onUiControlClick, either through the SDK listener or through the static handleUiControlClick.
 */
package com.tellanix.hanzi.onekeylogin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tellanix.common.login.OneKeyLogin;
import com.tellanix.common.util.Utility;
import com.tellanix.hanzi.R;

import org.json.JSONObject;

/**
 * 全屏横屏case
 */

public class FullLandConfig extends BaseUIConfig {

    private static final String TAG = FullLandConfig.class.getSimpleName();

    /**
     * Orientation the host activity requested before configAuthPage; onResume puts it back.
     */
    private int mOldScreenOrientation;

    /**
     * Package-visible so that QuitClickListener can reach it through the LayoutInitializer built
     * with this config.
     */
    BaseUIConfig.IQuit quit;

    /**
     * Chooses the privacy flow both when the page is built and when clicks are handled: false
     * means the agreement is checked inline, true means an alert dialog is shown.
     */
    private final boolean showAlert;

    public FullLandConfig(Activity activity, PhoneNumberAuthHelper authHelper, IQuit quit,
                          boolean showAlert) {
        super(activity, authHelper);
        this.quit = quit;
        this.showAlert = showAlert;
    }

    @Override
    public void configAuthPage(boolean privacyState) {
        mAuthHelper.setUIClickListener((code, context, jsonString) -> onUiControlClick(code, context, jsonString));
        // Clears layout and view registrations left by an earlier configuration before the custom
        // layout is added, so this method can be called again.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        // 自定义view配置
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_port_dialog_action_bar, new LayoutInitializer(this))
                .build()
        );

        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE; // 默认横屏

        // On API 26 only, the auth page takes the orientation of the activity behind it, so the
        // host is forced to landscape. Its previous request is saved on every API level.
        mOldScreenOrientation = mActivity.getRequestedOrientation();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        updateScreenSize(1);
        // Vertical positions are multiples of unit. With mScreenHeightDp 360, unit is (360-120)/10
        // = 24, which puts the logo at 12, the number at 96, the login button at 144 and the
        // switch at 192. Integer division drops remainders, and a height under 120 gives a
        // negative unit.
        int unit = (mScreenHeightDp - 120) / 10;

        AuthUIConfig.Builder builder = new AuthUIConfig.Builder();
        // Three agreement links pair escaped titles with URLs from OneKeyLogin.getPrivacyURL. The
        // login button is 339 wide with a side margin of (mScreenHeightDp - 339) / 2, which is 10
        // at a height of 360.
        builder.setAppPrivacyOne("\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b", OneKeyLogin.getPrivacyURL("user_agreement"))
                .setAppPrivacyTwo("\u300a\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56\u300b", OneKeyLogin.getPrivacyURL("privacy_policy")) // 隐私条款2
                .setAppPrivacyThree("\u300a\u513f\u7ae5\u9690\u79c1\u4fdd\u62a4\u6307\u5f15\u300b", OneKeyLogin.getPrivacyURL("kids_privacy"))
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#5bb7ff"))
                .setSloganHidden(true)
                .setNavHidden(true)
                .setStatusBarHidden(true)
                .setLogoOffsetY( unit / 2)
                .setLogoImgPath("ic_launcher")
                .setLogoWidth(80)
                .setLogoHeight(80)
                .setNumFieldOffsetY( unit * 4)
                .setSwitchOffsetY( unit * 8)
                .setPrivacyMargin(115)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("\u300a")
                .setVendorPrivacySuffix("\u300b")
                .setPageBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.page_background))
                .setPrivacyAlertTitleOffsetY(10)
                .setLogBtnOffsetY(unit * 6)
                .setLogBtnMarginLeftAndRight((mScreenHeightDp - 339) / 2)
                .setLogBtnTextSizeDp(18)
                .setLogBtnHeight(42)
                .setLogBtnWidth(339)
                .setLogBtnBackgroundPath("login_btn_bg")
                .setLogBtnToastHidden(true)
                .setScreenOrientation(screenOrientation)
                .setPrivacyState(privacyState)
                .setProtocolGravity(Gravity.START)
                .setWebNavColor(Color.BLACK);

        // Without the alert, an unchecked agreement is signalled by the protocol shake animation
        // and by the toast in onUiControlClick.
        if (!showAlert) {
            builder.setProtocolShakePath("protocol_shake");
            builder.setPrivacyAlertIsNeedShow(false);
        } else {
            // With the alert, the dialog is 330 by 210 and has auto login after agreement enabled;
            // tapping the mask does not close it.
            builder.setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertCloseBtnShow(true)
                .setTapPrivacyAlertMaskCloseAlert(false)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnHeigth(42)
                .setPrivacyAlertBtnBackgroundImgDrawable(mActivity.getResources().getDrawable(R.drawable.login_btn_bg))
                .setPrivacyAlertMaskAlpha(0.5f)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertWidth(260 + 70)
                .setPrivacyAlertHeight(210)
                .setPrivacyAlertCornerRadiusArray(new int[]{10,10,10,10})
                .setPrivacyAlertTitleTextSize(20)
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentHorizontalMargin(25)
                .setPrivacyAlertContentVerticalMargin(6);

        }
        // None of the builder settings take effect until the built config is handed to the helper
        // here.
        mAuthHelper.setAuthUIConfig(builder.create());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores only when the request has changed, which avoids a needless
        // setRequestedOrientation call.
        if (mOldScreenOrientation != mActivity.getRequestedOrientation()) {
            mActivity.setRequestedOrientation(mOldScreenOrientation);
        }
    }

    private void onUiControlClick(String code, Context context, String jsonString) {
        Log.i(TAG, "OnUIControlClick:code=" + code + ", s1:" + jsonString);
        // Only code 700002 gets handling; every other code is just logged.
        switch (code) {
            case "700002":
                try {
                    JSONObject jsonObj = new JSONObject(jsonString);
                    // A missing isChecked key counts as accepted, and when showAlert is true no
                    // toast is shown here.
                    if (!showAlert && jsonObj.has("isChecked") && !jsonObj.getBoolean("isChecked")) {
                        Utility.showToast("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u534f\u8bae");
                        return;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "on click failed, error:" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Entry for click listeners outside this class; hands on to onUiControlClick.
     */
    public static void handleUiControlClick(FullLandConfig config, String code, Context context, String jsonString) {
        config.onUiControlClick(code, context, jsonString);
    }

}
