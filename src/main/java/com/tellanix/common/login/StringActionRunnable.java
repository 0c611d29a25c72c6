/*
 * Carries one string to a handler chosen by action code, as a Runnable; OneKeyLogin posts codes 0
 * and 1 to the UI thread for login success and failure.
 */
package com.tellanix.common.login;

import com.tellanix.common.util.Utility;
import com.tellanix.common.wxapi.base.CommonWXPayEntryActivity;

public final class StringActionRunnable implements Runnable {
    public final int action;
    public final String message;

    public StringActionRunnable(String message, int action) {
        this.action = action;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                OneKeyLogin.notifyKeyLoginSuccess(message);
                break;
            case 1:
                OneKeyLogin.notifyKeyLoginFailed(message);
                break;
            case 2:
                Utility.notifyUnzipSuccess(message);
                break;
            case 3:
                Utility.notifyUnzipFailure(message);
                break;
            case 4:
                Utility.showToastOnLooper(message);
                break;

            // Any code outside 0 to 4 ends up here as a pay error report.
            default:
                CommonWXPayEntryActivity.reportPayError(message);
        }
    }
}
