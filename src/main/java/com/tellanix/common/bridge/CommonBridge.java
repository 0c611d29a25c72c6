/*
 * Declares the host operations shared code relies on, such as getting the current Activity,
 * passing code strings to evalString and posting Runnables through runOnGLThread.
 */
package com.tellanix.common.bridge;

import android.app.Activity;
import android.content.Intent;

import com.tellanix.common.pay.ActivityResultInterface;

public interface CommonBridge {
    Activity getActivity();
    void evalString(String code);
    void runOnGLThread(Runnable r);
    int addResultCallback(ActivityResultInterface callback);
    void startActivityForResult(Intent intent, int requestCode);

    void initAnalytics();

    void initCocos2dxAccelerometer();

    void initCocos2dxOrientationHelper();
}
