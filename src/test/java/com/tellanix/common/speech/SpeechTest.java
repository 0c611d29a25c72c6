/*
 * Exercises SpeechEvaluate's evaluation lifecycle, its record-permission helpers and
 * Utility.initThirdSdk, reading outcomes from Engine.scripts. evaluate() runs init, evaluatorInit,
 * evaluatorStart, an optional cancel, stop and destroy in that order. It then drains the engine
 * and returns every script produced, so each test compares the whole list.
 * SpeechEvaluator.setNextResult supplies the XML that becomes the score callback; when it is not
 * called, the test expects the service to be reported unreachable.
 */
package com.tellanix.common.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.alipay.sdk.app.EnvUtils;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechUtility;
import com.tellanix.common.util.Utility;
import com.tellanix.hanzi.AppActivity;
import com.tellanix.hanzi.Engine;

import org.cocos2dx.lib.Cocos2dxAccelerometer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    private static final String MIC = Manifest.permission.RECORD_AUDIO;

    /**
     * granted decides whether RECORD_AUDIO is held before the sequence starts; without it the
     * whole sequence yields only the no-permission callback.
     */
    private static List<String> evaluate(boolean granted, boolean cancel) {
        Engine.launch();
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MIC);
        }
        SpeechEvaluate.init();
        SpeechEvaluate.evaluatorInit();
        SpeechEvaluate.evaluatorStart("apple");
        if (cancel) {
            // Cancel comes before stop, and the cancelled test expects an empty list, so
            // cancelling must suppress the result that stop would otherwise report.
            SpeechEvaluate.evaluatorCancel();
        }
        SpeechEvaluate.evaluatorStop();
        SpeechEvaluate.evaluatorDestroy();
        // One drain after destroy must be enough: every callback is expected to be queued by this
        // point.
        Engine.drain();
        return Engine.scripts();
    }

    @Test
    public void evaluationNeedsTheRecordPermission() {
        assertEquals(List.of("cc.vv.navUtils.speechEvaluateCallback(null, \"no record permission\")"),
                evaluate(false, false));
    }

    @Test
    public void unreachableServiceReachesTheScriptAsError() {
        assertEquals(List.of("cc.vv.navUtils.speechEvaluateCallback(null, \"evaluation service not reachable\")"),
                evaluate(true, false));
    }

    @Test
    public void resultXmlGivesTheTotalScore() {
        // Only total_score of the inner read_word element reaches the script, under an unquoted
        // key: 4.5 here gives {total_score: 4.5}.
        SpeechEvaluator.setNextResult("<xml_result><read_word lan=\"en\"><rec_paper>"
                + "<read_word content=\"apple\" total_score=\"4.5\"/></rec_paper></read_word></xml_result>");
        assertEquals(List.of("cc.vv.navUtils.speechEvaluateCallback({total_score: 4.5})"), evaluate(true, false));
    }

    @Test
    public void cancelledEvaluationReportsNothing() {
        assertEquals(List.of(), evaluate(true, true));
    }

    @Test
    public void permissionRequestAnswersGrantedAndDenied() {
        AppActivity activity = Engine.launch();
        SpeechEvaluate.requestRecordPermission();
        // 101 is the request code this permission request uses; the same code is passed back to
        // onRequestPermissionsResult below.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The denial is answered through the activity and yields the false callback; after
        // granting, the second request yields true with no result call, so an existing grant is
        // answered directly.
        activity.onRequestPermissionsResult(101, new String[]{MIC}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(activity.getApplication()).grantPermissions(MIC);
        SpeechEvaluate.requestRecordPermission();
        Engine.drain();
        assertEquals(List.of("cc.vv.navUtils.requestRecordPermissionCallback(false)",
                "cc.vv.navUtils.requestRecordPermissionCallback(true)"), Engine.scripts());
    }

    @Test
    public void permissionChecks() {
        AppActivity activity = Engine.launch();
        // With nothing granted and no rationale flag, the permission counts as always denied;
        // setting the rationale flag clears that, and granting makes both checks report it usable.
        assertFalse(SpeechEvaluate.checkRecordPermission());
        assertTrue(SpeechEvaluate.checkRecordPermissionAlwaysDenied());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, true);
        assertFalse(SpeechEvaluate.checkRecordPermissionAlwaysDenied());
        shadowOf(activity.getApplication()).grantPermissions(MIC);
        assertTrue(SpeechEvaluate.checkRecordPermission());
        assertFalse(SpeechEvaluate.checkRecordPermissionAlwaysDenied());
    }

    /** Runs initThirdSdk and answers whether it set the Alipay sandbox. */
    private static boolean initThirdSdk(int dummy) throws Exception {
        AppActivity activity = Engine.launch();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // An accelerometer must exist for listeners to be registered; the test then expects
        // exactly two, one of them a Cocos2dxAccelerometer.
        sensors.addSensor(SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build());
        SpeechUtility before = SpeechUtility.getUtility();
        // Starting from ONLINE means isSandBox afterwards shows only what initThirdSdk did: 0
        // turns the sandbox on, 1 leaves it off.
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
        Utility.initThirdSdk(dummy);
        // Speech setup is not finished when initThirdSdk returns, so this waits up to 100 × 50 ms
        // for getUtility to return a new instance.
        for (int i = 0; i < 100 && SpeechUtility.getUtility() == before; i++) {
            Thread.sleep(50);
        }
        assertNotSame(before, SpeechUtility.getUtility());
        assertEquals(2, sensors.getListeners().size());
        assertTrue(sensors.getListeners().stream().anyMatch(l -> l instanceof Cocos2dxAccelerometer));
        return EnvUtils.isSandBox();
    }

    @Test
    public void initThirdSdkStartsSensorsSpeechAndTheSandboxForZero() throws Exception {
        assertTrue(initThirdSdk(0));
    }

    @Test
    public void initThirdSdkLeavesTheSandboxOffOtherwise() throws Exception {
        assertFalse(initThirdSdk(1));
    }
}
