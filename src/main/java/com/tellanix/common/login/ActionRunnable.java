/*
 * Wraps one of several fixed, argument-free calls as a Runnable chosen by an integer code, so
 * callers can post it to another thread; OneKeyLogin posts code 0 through runOnUiThread.
 */
package com.tellanix.common.login;

import com.tellanix.common.wxapi.base.CommonWXPayEntryActivity;
import com.tellanix.hanzi.AppActivity;

import io.sentry.android.ndk.SentryNdk;

public final class ActionRunnable implements Runnable {

    public final int action;

    public ActionRunnable(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                OneKeyLogin.notifyQuitOneKeyLogin();
                break;
            case 1:
                SentryNdk.close();
                break;
            case 2:
                CommonWXPayEntryActivity.runOrderCheck();
                break;
            case 3:
                CommonWXPayEntryActivity.reportPayCancel();
                break;

            // Any code other than 0 to 3, negatives included, lands here.
            default:
                AppActivity.runHideSplash();
        }
    }
}
