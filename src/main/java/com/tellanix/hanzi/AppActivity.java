/*
 * Cocos2dx host activity that fills CommonConfig before the engine starts and acts as the
 * CommonBridge for the shared layer. It also routes activity and permission results back to their
 * callbacks. The static app field lets static methods called from script reach the running
 * instance, so hideSplash works only after onCreate has run. Result callbacks are keyed by request
 * codes handed out from 1000 up, and each is removed when its result arrives.
 */
package com.tellanix.hanzi;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.tellanix.common.AppForeground;
import com.tellanix.common.CommonConfig;
import com.tellanix.common.bridge.CommonBridge;
import com.tellanix.common.login.ActionRunnable;
import com.tellanix.common.login.OneKeyLogin;
import com.tellanix.common.pay.ActivityResultInterface;
import com.tellanix.common.speech.SpeechEvaluate;
import com.tellanix.hanzi.onekeylogin.HanziAuthPageUiConfig;
import com.tencent.mmkv.MMKV;

import org.cocos2dx.lib.Cocos2dxAccelerometer;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.Cocos2dxOrientationHelper;

/**
 * The app's activity: fills CommonConfig, is the shared layer's bridge to the engine, and shows
 * the splash until the script side hides it.
 */
public class AppActivity extends Cocos2dxActivity implements CommonBridge {
    private static final String TAG = "hanzi";

    /**
     * Set in onCreate and read by hideSplash and runHideSplash. A newer instance replaces it.
     */
    private static AppActivity app;

    private final SparseArray<ActivityResultInterface> resultCallbacks = new SparseArray<>();
    /**
     * The next request code to hand out. It is incremented on every addResultCallback call.
     */
    private int nextRequestCode = 1000;
    private ImageView splash;
    private Cocos2dxAccelerometer accelerometer;
    private Cocos2dxOrientationHelper orientationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonConfig config = CommonConfig.instance();
        config.appContext = getApplicationContext();
        config.bridge = this;
        config.tag = TAG;
        config.flavor = "official";
        config.serverEnv = "release";
        // If the package lookup fails, versionCode keeps its earlier value, which is zero in a
        // fresh config.
        try {
            // getLongVersionCode is available from API 28.
            config.versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "versionCode", e);
        }
        config.weixinAppId = "YOUR_APP_ID";
        config.aliyunOneKeySecret = "YOUR_AUTH_SECRET";
        config.appIconResId = R.drawable.ic_launcher;
        // The config and app are set before super.onCreate runs, so code it reaches already sees
        // them.
        app = this;

        // Registering before super.onCreate lets AppForeground count this activity's own start.
        AppForeground.register(getApplication());
        super.onCreate(savedInstanceState);

        MMKV.initialize(this);
        OneKeyLogin.setAuthPageUiConfig(new HanziAuthPageUiConfig());

        splash = new ImageView(this);
        splash.setImageResource(R.drawable.splash);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after super.onCreate has built mFrameLayout, so the splash sits on top of the
        // engine's view until runHideSplash hides it.
        mFrameLayout.addView(splash);
    }

    /**
     * Called by the script side once its first scene is ready.
     */
    public static void hideSplash() {
        // View changes must happen on the UI thread, so the work is posted there with
        // runOnUiThread instead of being done on the calling thread.
        app.runOnUiThread(new ActionRunnable(4));
    }

    public static void runHideSplash() {
        if (app.splash != null) {
            app.splash.setVisibility(View.GONE);
        }
    }

    @Override
    public android.app.Activity getActivity() {
        return this;
    }

    @Override
    public void evalString(String code) {
        Cocos2dxJavascriptJavaBridge.evalString(code);
    }

    @Override
    public int addResultCallback(ActivityResultInterface callback) {
        // e.g. the first call gets 1000 and the next 1001. Codes are not reused within one
        // activity instance.
        int requestCode = nextRequestCode++;
        resultCallbacks.put(requestCode, callback);
        return requestCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultInterface callback = resultCallbacks.get(requestCode);
        // Codes with no stored callback are passed over. A callback is removed before it runs, so
        // it fires at most once.
        if (callback != null) {
            resultCallbacks.remove(requestCode);
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SpeechEvaluate.REQUEST_RECORD_PERMISSION) {
            SpeechEvaluate.requestRecordPermissionCallback(
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void initAnalytics() {
        Log.i(TAG, "initAnalytics");
    }

    @Override
    public void initCocos2dxAccelerometer() {
        accelerometer = new Cocos2dxAccelerometer(this);
        accelerometer.enable();
    }

    @Override
    public void initCocos2dxOrientationHelper() {
        orientationHelper = new Cocos2dxOrientationHelper(this);
        orientationHelper.onResume();
    }
}
