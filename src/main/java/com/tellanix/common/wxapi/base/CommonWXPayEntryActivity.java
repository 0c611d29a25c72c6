/*
 * onResp maps a WeChat Pay answer to an ActionRunnable or StringActionRunnable run on the GL
 * thread. The static methods do the script-side work by running AliPayTask directly, the same task
 * AliPay's handler posts: 0 with an order id to check, 1 with a message to report.
 */
package com.tellanix.common.wxapi.base;

import com.tellanix.common.CommonConfig;
import com.tellanix.common.login.ActionRunnable;
import com.tellanix.common.login.StringActionRunnable;
import com.tellanix.common.pay.AliPayTask;
import com.tellanix.common.pay.PayUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat Pay starts this activity with its answer, handed to the SDK as the login entry does. The
 * script calls run on the GL thread and reuse Alipay's.
 */
public class CommonWXPayEntryActivity extends CommonWXEntryActivity {

    /**
     * Success checks the order kept by productPayWx; cancel and failure are reported as pay errors.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Unlike the login entry, this handles any response type, with no SendAuth check.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            CommonConfig.instance().bridge.runOnGLThread(new ActionRunnable(2));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            CommonConfig.instance().bridge.runOnGLThread(new ActionRunnable(3));
        } else {
            // The SDK code is appended, e.g. -1 gives the error message ending ", code: -1".
            CommonConfig.instance().bridge.runOnGLThread(new StringActionRunnable("支付错误, code: " + resp.errCode, 5));
        }
    }

    /** On the GL thread: sends the latest WeChat order id to orderCheck. */
    public static void runOrderCheck() {
        // PayUtils.payOrderid is read when this runs, so it checks whatever order id is stored at
        // that moment.
        new AliPayTask(PayUtils.payOrderid, 0).run();
    }

    /** On the GL thread. */
    public static void reportPayCancel() {
        // run is called directly instead of posting, since these methods are meant to run on the
        // GL thread already.
        new AliPayTask("支付取消", 1).run();
    }

    /** On the GL thread. */
    public static void reportPayError(String message) {
        new AliPayTask(message, 1).run();
    }
}
