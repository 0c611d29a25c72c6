/*
 * Drives phone-number one-key login through the gateway auth SDK, either as an environment check
 * or as a full login, and reports each result to script by building a call string that the bridge
 * evaluates on the GL thread. One static status field makes the two flows exclusive, so a second
 * request while one is running gets code 10 at once. SDK callbacks arrive in a
 * TokenResultListener. Success, failure and quit are posted to the UI thread as runnables whose
 * handlers close the page, report the result and call clear to return to IDLE.
 */
package com.tellanix.common.login;

import android.app.Activity;
import android.util.Log;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.tellanix.common.CommonConfig;
import com.tellanix.common.util.Utility;

import java.util.Objects;

public class OneKeyLogin {
    public enum Status {
        IDLE,
        CHECK,
        LOGIN
    }
    private static final String TAG = OneKeyLogin.class.getSimpleName();
    /**
     * Created lazily by sdkInit on the first check, login or carrier query, then shared by all of
     * them.
     */
    private static PhoneNumberAuthHelper phoneNumberAuthHelper;
    private static AuthPageUiConfig authPageUiConfig;
    /**
     * Only one check or login runs at a time; clear sets this back to IDLE.
     */
    private static Status status = Status.IDLE;
    /**
     * Set only when the SDK reports the auth page shown (600001), so the failure and quit paths
     * call quitLoginPage only when a page was opened.
     */
    private static boolean loginPageOpened = false;

    public static void setAuthPageUiConfig(AuthPageUiConfig authPageUiConfig) {
        OneKeyLogin.authPageUiConfig = authPageUiConfig;
    }

    /**
     * Takes the application context from CommonConfig; each call fetches the helper again and
     * reapplies these settings.
     */
    public static void sdkInit(String secretInfo) {
        //此处context为applicationContext
        phoneNumberAuthHelper = PhoneNumberAuthHelper
                .getInstance(CommonConfig.instance().appContext, null);
        // 打开和关闭debug日志输出开关
        phoneNumberAuthHelper.getReporter().setLoggerEnable(false);
        phoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
        phoneNumberAuthHelper.setAuthPageUseDayLight(false);

        // 横屏时保持授权页全屏
        phoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);

        // 扩大协议栏checkBox点击范围
        phoneNumberAuthHelper.expandAuthPageCheckedScope(true);
    }

    /**
     * A new listener is set for each check or login, and its callbacks read the shared static
     * status when they fire to tell which flow they belong to.
     */
    private static TokenResultListener createTokenResultListener() {
        return new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                Log.i(TAG, "onTokenSuccess");
                TokenRet tokenRet;
                try {
                    tokenRet = TokenRet.fromJson(ret);
                } catch (Exception e) {
                    Log.e(TAG, "onTokenSuccess failed", e);
                    // A payload that does not parse is reported through the check callback,
                    // whatever the current status.
                    checkOneKeyLoginEnvCallback(1, "一键登录失败");
                    return;
                }

                // During a check, 600024 reports code 0 and 600013 reports code 1; any other code
                // sends no callback but still resets the state.
                if (status == Status.CHECK) {
                    if ("600024".equals(tokenRet.getCode())) {
                        //支持一键登录
                        Log.i(TAG, "支持一键登录");
                        checkOneKeyLoginEnvCallback(0, "");
                    } else if ("600013".equals(tokenRet.getCode())) {
                        //不支持一键登录
                        Log.i(TAG, "不支持支持一键登录");
                        checkOneKeyLoginEnvCallback(1, "功能不可用");
                    }
                    clear();
                } else if (status == Status.LOGIN) {
                    // During a login, 600001 only marks the page open, and 600000 hands the token
                    // on to the UI thread; other codes change nothing here.
                    if ("600001".equals(tokenRet.getCode())) {
                        //唤起授权页成功
                        Log.i(TAG, "唤起授权页成功");
                        loginPageOpened = true;
                    } else if ("600000".equals(tokenRet.getCode())) {
                        //获取token成功
                        Log.i(TAG, "获取token成功");
                        onKeyLoginSuccess(tokenRet.getToken());
                    }
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e(TAG, "onTokenFailed：" + ret + ", status:" + status);
                TokenRet tokenRet;
                try {
                    tokenRet = TokenRet.fromJson(ret);
                } catch (Exception e) {
                    Log.e(TAG, "onTokenFailed failed", e);
                    return;
                }
                // The SDK failure code becomes the message, so code 600008 would be reported as
                // "code:600008".
                onKeyLoginFailed(tokenRet.getCode());
            }
        };
    }

    public static void checkOneKeyLoginEnv() {
        Log.i(TAG, "checkOneKeyLoginEnv");
        // A check or login already running gets code 10 at once, and the running flow is left
        // untouched.
        if (status != Status.IDLE) {
            checkOneKeyLoginEnvCallback(10, "重复执行");
            return;
        }
        // Status is set before the SDK is called, so any listener callback already sees CHECK.
        status = Status.CHECK;
        if (phoneNumberAuthHelper == null) {
            sdkInit(CommonConfig.instance().aliyunOneKeySecret);
        }
        phoneNumberAuthHelper.setAuthListener(createTokenResultListener());
        phoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
    }

    public static void checkOneKeyLoginEnvCallback(Integer code, String msg) {
        Log.i(TAG, "checkOneKeyLoginEnvCallback code:" + code + ", msg:" + msg);
        // The script call is made on the GL thread, not on the thread of the SDK callback.
        CommonConfig.instance().bridge.runOnGLThread(() -> notifyCheckOneKeyLoginEnvCallback(code, msg));
    }

    public static void oneKeyLogin(int isLandscape, int isNeedChecked) {
        Log.i(TAG, "oneKeyLogin");
        if (status != Status.IDLE) {
            oneKeyLoginCallback(10, "重复执行", "");
            return;
        }
        status = Status.LOGIN;
        if (phoneNumberAuthHelper == null) {
            sdkInit(CommonConfig.instance().aliyunOneKeySecret);
        }
        if (authPageUiConfig != null) {
            Activity topActivity = CommonConfig.instance().bridge.getActivity();
            // isNeedChecked counts as true for any non-zero value, but isLandscape only for
            // exactly 1, so isLandscape 2 gives false.
            authPageUiConfig.configAuthPage(topActivity, phoneNumberAuthHelper, (isNeedChecked != 0), (isLandscape == 1));
        }

        phoneNumberAuthHelper.setAuthListener(createTokenResultListener());
        phoneNumberAuthHelper.getLoginToken(CommonConfig.instance().appContext, 5000);
    }

    public static void oneKeyLoginCallback(Integer code, String msg, String token) {
        // Logs only whether a token is present, never the token itself.
        Log.i(TAG, "oneKeyLoginCallback code:" + code + ", msg:" + msg + ", hasToken:" + (token != null && !token.isEmpty()));
        CommonConfig.instance().bridge.runOnGLThread(() -> notifyOneKeyLoginCallback(code, msg, token));
    }

    /**
     * Detaching the listener stops late SDK callbacks from acting on the next flow's status.
     */
    private static void clear() {
        // A quit can come before any check or login has made the helper.
        if (phoneNumberAuthHelper != null) {
            phoneNumberAuthHelper.setAuthListener(null);
        }
        status = Status.IDLE;
        loginPageOpened = false;
    }

    /**
     * Switches to the UI thread; StringActionRunnable action 0 calls notifyKeyLoginSuccess, which
     * ends in handleKeyLoginSuccess.
     */
    public static void onKeyLoginSuccess(String token) {
        CommonConfig.instance().bridge.getActivity().runOnUiThread(
                new StringActionRunnable(token, 0)
        );
    }

    private static void handleKeyLoginSuccess(String token) {
        // The auth page is closed before success is reported and the state is reset.
        phoneNumberAuthHelper.quitLoginPage();
        oneKeyLoginCallback(0, "", token);
        clear();
    }

    public static void onKeyLoginFailed(String errMsg) {
        CommonConfig.instance().bridge.getActivity().runOnUiThread(
                new StringActionRunnable(errMsg, 1)
        );
    }

    private static void handleKeyLoginFailed(String errMsg) {
        if (loginPageOpened) {
            phoneNumberAuthHelper.quitLoginPage();
        }
        // The report follows the status: CHECK gets code 1 through the check callback, LOGIN gets
        // code 1 with an empty token, and IDLE reports nothing but still clears.
        if (status == Status.CHECK) {
            checkOneKeyLoginEnvCallback(1, "code:" + errMsg);
        } else if (status == Status.LOGIN) {
            oneKeyLoginCallback(1, "code:" + errMsg, "");
        }

        clear();
    }

    /**
     * Posts ActionRunnable action 0, which runs notifyQuitOneKeyLogin and then
     * handleQuitOneKeyLogin on the UI thread.
     */
    public static void quitOneKeyLogin() {
        CommonConfig.instance().bridge.getActivity().runOnUiThread(
                new ActionRunnable(0)
        );
    }

    private static void handleQuitOneKeyLogin() {
        if (loginPageOpened) {
            phoneNumberAuthHelper.quitLoginPage();
        }
        // The cancel report, code 10, is sent even when no login is running.
        oneKeyLoginCallback(10, "用户取消", "");
        clear();
    }

    public static void notifyOneKeyLoginCallback(Integer code, String msg, String token) {
        // For example, code 0, msg "" and token "abc" give
        // cc.vv.navUtils.oneKeyLoginCallback({"code": 0, "msg":"", "token":"abc"}).
        CommonConfig.instance().bridge.evalString(
                "cc.vv.navUtils.oneKeyLoginCallback({\"code\": " + code + ", \"msg\":\"" + msg + "\", \"token\":\"" + token + "\"})");
    }

    /**
     * These notify methods are what the UI-thread runnables call; each only delegates to a private
     * handler.
     */
    public static void notifyKeyLoginSuccess(String token) {
        handleKeyLoginSuccess(token);
    }

    public static void notifyKeyLoginFailed(String errMsg) {
        handleKeyLoginFailed(errMsg);
    }

    public static void notifyQuitOneKeyLogin() {
        handleQuitOneKeyLogin();
    }

    public static void notifyCheckOneKeyLoginEnvCallback(Integer code, String msg) {
        CommonConfig.instance().bridge.evalString(
                "cc.vv.navUtils.checkOneKeyLoginEnvCallback({\"code\": " + code + ", \"msg\":\"" + msg + "\"})");
    }

    /**
     * An unknown kind leaves the template empty, so the formatted result is also empty; otherwise
     * the first %s takes the product, the second the channel, and %d the version.
     */
    public static String getPrivacyURL(String kind) {
        String url = "";
        if (Objects.equals(kind, "kids_privacy")) {
            url = "https://www.learnapp.example/%s/kids_privacy?channel=%s&version=%d";
        } else if (Objects.equals(kind, "user_agreement")) {
            url = "https://www.learnapp.example/%s/user_agreement?channel=%s&version=%d";
        } else if (Objects.equals(kind, "privacy_policy")) {
            url = "https://www.learnapp.example/%s/privacy_policy?channel=%s&version=%d";
        }

        String packageName = Utility.getPackageName();
        String product = "";
        // An unlisted package name leaves the product empty, which leaves its path segment empty.
        if (packageName.equals("com.tellanix.catenglish")) {
            product = "english";
        } else if (packageName.equals("com.tellanix.pinyin")) {
            product = "pinyin";
        } else if (packageName.equals("com.tellanix.hanzi")) {
            product = "hanzi";
        }

        String channel = Utility.getChannel();
        int version = Utility.getVersion(0);
        return String.format(url, product, channel, version);
    }

    public static String getCurrentCarrier() {
        // Sets up the SDK first if no check or login has done so yet.
        if (phoneNumberAuthHelper == null) {
            sdkInit(CommonConfig.instance().aliyunOneKeySecret);
        }
        return phoneNumberAuthHelper.getCurrentCarrierName();
    }
}
