/*
 * Bridges iFlytek pronunciation scoring of single English words to a JavaScript game layer. The
 * calls need an order: init registers the SDK with the app id, evaluatorInit creates the shared
 * evaluator, and only then can evaluatorStart record and score a word. Results and errors move
 * from the SDK listener through callback onto the GL thread and end in sendResultToJs, which calls
 * cc.vv.navUtils.speechEvaluateCallback. The permission methods report to JS separately through
 * requestRecordPermissionCallback.
 */
package com.tellanix.common.speech;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.tellanix.common.CommonConfig;

public class SpeechEvaluate {
    /**
     * Request code of the record permission request; the activity hands its result back.
     */
    public static final int REQUEST_RECORD_PERMISSION = 101;

    /**
     * Shared by every evaluator method; it is null until evaluatorInit runs and again after
     * evaluatorDestroy.
     */
    static private SpeechEvaluator evaluator;
    static private String cacheWord;


    public static void evalCallback(String error, Result result) {
        sendResultToJs(error, result);
    }

    /**
     * Schedules an EvalCallbackTask on the GL thread, so SDK listener threads never call into the
     * JS engine directly.
     */
    private static void callback(Result result, final String error) {
        CommonConfig.instance().bridge.runOnGLThread(new EvalCallbackTask(error, result, 2));
    }

    public static boolean checkRecordPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // The result of this call is discarded, so it has no effect on the value returned here.
        checkRecordPermissionAlwaysDenied();

        return ContextCompat.checkSelfPermission(CommonConfig.instance().appContext
                , Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkRecordPermissionAlwaysDenied() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        Activity activity = CommonConfig.instance().bridge.getActivity();
        if (activity == null) {
            return false;
        }

        if (ContextCompat.checkSelfPermission(activity
                , Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // With the permission not granted, a false rationale flag means the system will not show
        // the prompt again, or that the permission has never been asked for; both cases return
        // true.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO);
    }

    public static void evaluatorCancel() {

        if (null == evaluator) {
            return;
        }
        evaluator.cancel();
    }

    public static void evaluatorDestroy() {
        // 退出时释放连接
        SpeechEvaluate.evaluator.destroy();
        SpeechEvaluate.evaluator = null;
    }

    public static void evaluatorInit() {
        // 创建评测对象
        SpeechEvaluate.evaluator = SpeechEvaluator.createEvaluator(CommonConfig.instance().appContext, null);
    }

    /**
     * evaluatorInit must have run first, because startEvaluating is called on the static
     * evaluator.
     */
    public static void evaluatorStart(String word) {
        if (!SpeechEvaluate.checkRecordPermission()) {
            // Reports the error to JS without starting a recording.
            SpeechEvaluate.callback(null, "no record permission");
            return;
        }

        SpeechEvaluate.setParams();
        // The "[word]" header marks the text as a word list, which matches the read_word category
        // set in setParams.
        String evaText = "[word]\n" + word;
        SpeechEvaluate.evaluator.startEvaluating(evaText, null, new EvaluatorListener() {
            @Override
            public void onResult(EvaluatorResult result, boolean isLast) {
                // Only the final chunk is parsed, so each session reports at most one score
                // through this path.
                if (isLast) {
                    try {
                        String evaResultString = result.getResultString();
                        Result evaResult = new XmlResultParser().parse(evaResultString);
                        SpeechEvaluate.callback(evaResult, null);

                    } catch (Exception e) {
                        // A parse failure reaches JS as the exception text, sent through the same
                        // error path as SDK errors.
                        SpeechEvaluate.callback(null, e.toString());
                    }
                }
            }

            @Override
            public void onError(SpeechError error) {
                SpeechEvaluate.callback(null, error.getErrorDescription());
            }

            @Override
            public void onBeginOfSpeech() {
                Log.i("speech", "onBeginOfSpeech");
            }

            @Override
            public void onEndOfSpeech() {
                Log.i("speech", "onEndOfSpeech");
            }

            @Override
            public void onVolumeChanged(int arg0, byte[] arg1) {
                Log.i("speech", "onVolumeChanged");
            }

            @Override
            public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
                Log.i("speech", "onEvent");
            }
        });
    }

    public static void evaluatorStop() {
        if (null == evaluator) {
            return;
        }
        // 停止录音
        if (SpeechEvaluate.evaluator.isEvaluating()) {
            SpeechEvaluate.evaluator.stopEvaluating();
        }
    }

    public static void init() {
        // Joins SpeechConstant.APPID and appId with "=" into the key=value form that createUtility
        // takes.
        SpeechUtility.createUtility(CommonConfig.instance().appContext
                , SpeechConstant.APPID + "=" + SpeechEvaluate.appId);
    }

    private static void sendResultToJs(String error, Result result) {
        // A null or empty error falls through to the score path below.
        if (error != null && !error.isEmpty()) {
            // Escape the message so it stays inside the JS string literal
            String escapedError = error.replace("\\", "\\\\")
                    .replace("\"", "\\\"")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r");
            CommonConfig.instance().bridge.evalString(
                    "cc.vv.navUtils.speechEvaluateCallback("
                            + "null"
                            + ", \""
                            + escapedError
                            + "\")");

            return;
        }


        // Only total_score goes to JS, as an object literal such as {total_score: 3.5}.
        Log.d(CommonConfig.instance().tag, "run: " + result.total_score);
        CommonConfig.instance().bridge.evalString(
                "cc.vv.navUtils.speechEvaluateCallback("
                        + "{total_score: "
                        + result.total_score
                        + "}"
                        + ")");
    }

    public static void requestRecordPermission() {
        // Before Android M the permission is granted at install time, so success is reported at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SpeechEvaluate.requestRecordPermissionCallback(true);
            return;
        }

        if (ContextCompat.checkSelfPermission(CommonConfig.instance().appContext
                , Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            SpeechEvaluate.requestRecordPermissionCallback(true);
            return;
        }

        Activity activity = CommonConfig.instance().bridge.getActivity();
        if (activity == null) {
            // With no activity no request is made, and JS gets no callback.
            return;
        }

        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.RECORD_AUDIO},
                REQUEST_RECORD_PERMISSION);
    }

    public static void requestRecordPermissionCallback(boolean isSuccess) {

        // The boolean is concatenated as a true or false literal into the JS call, which runs on
        // the GL thread.
        CommonConfig.instance().bridge.runOnGLThread(() -> CommonConfig.instance().bridge.evalString(
                "cc.vv.navUtils.requestRecordPermissionCallback("
                        + isSuccess
                        + ")"));
    }

    private static void setParams() {
        if (SpeechEvaluate.evaluator == null) {
            return;
        }

        // Silence limits in milliseconds: recording ends if speech has not begun within 4000 ms,
        // or after 700 ms of quiet once it has.
        SpeechEvaluate.evaluator.setParameter(SpeechConstant.VAD_BOS, "4000");
        SpeechEvaluate.evaluator.setParameter(SpeechConstant.VAD_EOS, "700");
        SpeechEvaluate.evaluator.setParameter("category", "read_word");
        SpeechEvaluate.evaluator.setParameter("sub", "ise");
        SpeechEvaluate.evaluator.setParameter("ent", "en_vip");
        SpeechEvaluate.evaluator.setParameter("plev", "0");
    }

    private final static String appId = "YOUR_APP_ID";

}
