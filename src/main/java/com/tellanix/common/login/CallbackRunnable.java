/*
 * Carries a code, message and token to one of two result notifiers, chosen by action, so the call
 * can run later as a Runnable.
 */
package com.tellanix.common.login;

import com.tellanix.common.share.HMSUtils;

public final class CallbackRunnable implements Runnable {
    public final int action;
    public final Integer code;
    public final String msg;
    public final String token;

    public CallbackRunnable(Integer code, String msg, String token, int action) {
        this.action = action;
        this.code = code;
        this.msg = msg;
        this.token = token;
    }

    @Override
    public final void run() {
        switch (action) {
            // The default is listed first, but every action except 0 goes to the HMS login
            // notifier.
            default:
                HMSUtils.notifyLoginResultJs(code, msg, token);
                break;

            case 0:
                OneKeyLogin.notifyOneKeyLoginCallback(code, msg, token);
        }
    }
}
