/*
 * A Runnable posted to the GL thread to deliver a login result, in one of two modes fixed by its
 * constructor. Mode 0 carries the code, message and authorization code as strings and forwards
 * them to WeiXinUtils.notifyWxLoginCallback. Mode 1 carries a CallbackHandler in message and
 * passes code and authorizationCode to its target's dispatch.
 */
package com.tellanix.common.share;

import callback.CallbackHandler;

public final class WxLoginCallbackTask implements Runnable {
    public final int mode;
    public final int code;
    /** {@code String} in mode 0, {@code CallbackHandler} in mode 1 */
    public final Object message;
    /** {@code String} in mode 0, {@code Object} in mode 1 */
    public final Object authorizationCode;

    public WxLoginCallbackTask(int code, String message, String authorizationCode) {
        this.mode = 0;
        this.code = code;
        this.message = message;
        this.authorizationCode = authorizationCode;
    }

    public WxLoginCallbackTask(CallbackHandler handler, int result, Object outParam) {
        this.mode = 1;
        this.message = handler;
        this.code = result;
        this.authorizationCode = outParam;
    }

    @Override
    public final void run() {
        // Any mode other than 0 takes the handler branch.
        switch (this.mode) {
            case 0: {
                WeiXinUtils.notifyWxLoginCallback(code, (String) message, (String) authorizationCode);
                break;
            }
            default: {
                ((CallbackHandler) message).target.dispatch(code, authorizationCode);
            }
        }
    }
}
