/*
 * Runs a Huawei account sign-in that asks for an authorization code and passes the outcome back to
 * the script side. requestAuthorizationCode registers a LoginResult with the bridge, then launches
 * the sign-in intent under the returned callback id. LoginResult parses the returned intent and
 * calls loginCallback, which posts a CallbackRunnable to the GL thread. notifyLoginResultJs builds
 * a JavaScript callback call, escaping its strings first.
 */
package com.tellanix.common.share;

import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.feature.service.AuthService;
import com.tellanix.common.CommonConfig;
import com.tellanix.common.login.CallbackRunnable;
import com.tellanix.common.pay.ActivityResultInterface;

public class HMSUtils {

    /**
     * Turns the sign-in result intent into a code. Success gives 0 with the authorization code. A
     * missing intent or a failure gives 1, and a failure whose status code is 2012 gives 10.
     */
    public static class LoginResult implements ActivityResultInterface {
        @Override
        public void onResult(int resultCode, Intent data) {

            if (data == null) {
                Log.e(TAG, "**==** LoginResult::onResult data is null");
                loginCallback(1, "data is null", null);
                return;
            }

            Log.i(TAG, "**==** LoginResult::onResult resultCode:" + resultCode + ", data:" + data.toString());
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                AuthAccount account = authAccountTask.getResult();
                loginCallback(0, "", account.getAuthorizationCode());
                Log.i(TAG, "**==** LoginResult::onResult serverAuthCode:" + account.getAuthorizationCode());
            } else {
                int errCode = 1;
                // Only this one status code gets its own error code; every other failure stays at
                // 1.
                if (((ApiException) authAccountTask.getException()).getStatusCode() == 2012) {
                    errCode = 10;
                }
                loginCallback(errCode, authAccountTask.getException().getMessage(), null);
                Log.e(TAG, "**==** LoginResult::onResult sign in failed:" + ((ApiException) authAccountTask.getException()).getStatusCode());
            }
        }
    }

    private static final String TAG = CommonConfig.instance().tag;

    public static void notifyLoginResultJs(Integer code, String error, String authorizationCode) {
        // Quotes and backslashes in the message and code are escaped, so their text cannot end the
        // string literal early and break the evaluated script.
        CommonConfig.instance().bridge.evalString("cc.vv.navUtils.requestAuthorizationCodeCallback({\"code\": " + code + ", \"msg\": \"" + escapeJs(error) + "\", \"authorization_code\": \"" + escapeJs(authorizationCode) + "\"})");
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are replaced first; replacing them later would double the backslashes just
        // added for quotes and line breaks. For input a"b the result is a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void loginCallback(Integer code, String error, String authorizationCode) {
        Log.i(TAG, "**==** loginCallback code:" + code + ", error:" + error + ", authorizationCode:" + authorizationCode);
        // Runs the callback on the bridge's GL thread instead of the calling thread; the last
        // argument, 1, is passed through to CallbackRunnable.
        CommonConfig.instance().bridge.runOnGLThread(new CallbackRunnable(code, error, authorizationCode, 1));
    }

    public static void requestAuthorizationCode() {
        Log.i(TAG, "**==** requestAuthorizationCode");
        // Registered before the sign-in activity starts, so the id passed to
        // startActivityForResult routes the result to this LoginResult.
        int mActivityResultCallbackId = CommonConfig.instance().bridge.addResultCallback(new LoginResult());

        AccountAuthParamsHelper authParamsHelper = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM);
        authParamsHelper.setProfile().setAuthorizationCode();
        AccountAuthParams authParams = authParamsHelper.createParams();

        AuthService mAuthService = AccountAuthManager.getService(CommonConfig.instance().appContext, authParams);
        CommonConfig.instance().bridge.startActivityForResult(mAuthService.getSignInIntent(), mActivityResultCallbackId);
    }

}
