package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Aliyun number auth's PhoneNumberAuthHelper (sign-in with the SIM's number). No
 * carrier gateway answers here: the environment check goes by the SIM operator, getLoginToken
 * opens a plain login page, and no token is ever issued (the page's login button fails with
 * 600011). Answers reach the listener as JSON strings like the SDK's, on the main thread.
 */
public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;
    private static final String TAG = "PhoneNumberAuthHelper";

    static PhoneNumberAuthHelper instance;

    final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    AuthUIConfig uiConfig = new AuthUIConfig.Builder().create();
    private final PnsReporter reporter = new PnsReporter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private Activity page;

    /**
     * One helper per process, as in the SDK; each call takes the given context and listener.
     */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.context = context.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    /**
     * For tests only: the listener set last, to hand it answers the stand-in never gives.
     */
    public static TokenResultListener authListener() {
        return instance.listener;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    /**
     * The stand-in calls no service, so the secret goes nowhere.
     */
    public void setAuthSDKInfo(String secretInfo) {
    }

    /**
     * The plain page has no dark style and always fills the screen, and its consent box takes
     * clicks on its text as well: these three switch nothing.
     */
    public void setAuthPageUseDayLight(boolean useDayLight) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    /**
     * The stand-in takes custom XML layouts only, so there are no custom views to remove.
     */
    public void removeAuthRegisterViewConfig() {
    }

    /**
     * 600024 when the SIM belongs to one of the three mainland carriers, else 600013.
     */
    public void checkEnvAvailable(int serviceType) {
        boolean supported = !getCurrentCarrierName().isEmpty();
        handler.post(() -> answer(true, supported ? "600024" : "600013",
                supported ? "终端支持认证" : "终端不支持认证"));
    }

    /**
     * CMCC, CUCC or CTCC from the SIM's MCC-MNC, "" for any other SIM or none.
     */
    public String getCurrentCarrierName() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (Objects.toString(tm.getSimOperator(), "")) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return "";
        }
    }

    /**
     * Opens the login page, which reports 600001 once it is up. The page opens at once, so the
     * timeout never runs out.
     */
    public void getLoginToken(Context context, int timeout) {
        context.startActivity(new Intent(context, LoginAuthActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void quitLoginPage() {
        if (page != null) {
            page.finish();
        }
    }

    void pageCreated(Activity page) {
        this.page = page;
        answer(true, "600001", "唤起授权页成功");
    }

    void pageDestroyed(Activity page) {
        if (this.page == page) {
            this.page = null;
        }
    }

    /**
     * The login button: the click goes to the app's listener; with consent given, the token
     * request fails, since no carrier gateway answers here.
     */
    void loginClicked(Context page, boolean checked) {
        if (uiClickListener != null) {
            uiClickListener.onClick("700002", page, "{\"isChecked\":" + checked + "}");
        }
        if (checked) {
            answer(false, "600011", "获取token失败");
        }
    }

    private void answer(boolean success, String code, String msg) {
        String ret;
        try {
            ret = new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (reporter.loggerEnable) {
            Log.d(TAG, ret);
        }
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onTokenSuccess(ret);
        } else {
            listener.onTokenFailed(ret);
        }
    }
}
