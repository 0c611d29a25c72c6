/*
 * Starts an Alipay payment on a worker thread. On the main looper it maps the status in the result
 * map to an AliPayTask run on the GL thread: the stored order id for success, a pay error message
 * otherwise. checkOrderJs and reportPayErrorJs build the script text for those two cases, and they
 * pass every value through escapeJs so it stays inside its string literal.
 */
package com.tellanix.common.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tellanix.common.CommonConfig;

import java.util.Map;

/**
 * Runs one Alipay payment and hands its result map to PayResultHandler on the main looper.
 */
public class AliPay {

    /**
     * Pays on a new thread, since PayTask blocks, and sends the result as a message with what
     * SDK_PAY_FLAG.
     */
    public void payV2(String orderInfo, String orderid) {
        // The handler is built on the calling thread but bound to the main looper, so
        // handleMessage runs on the main thread whichever thread calls payV2. It keeps orderid for
        // the success case.
        PayResultHandler handler = new PayResultHandler(this, Looper.getMainLooper(), orderid);
        new Thread(() -> {
            // PayTask is given the bridge's current activity, so CommonConfig.bridge must be set
            // before paying.
            Map<String, String> result = new PayTask(CommonConfig.instance().bridge.getActivity()).payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = PayUtils.SDK_PAY_FLAG;
            msg.obj = result;
            // sendMessage carries the result map from the worker thread to the main looper.
            handler.sendMessage(msg);
        }).start();
    }

    public static void checkOrderJs(String orderid) {
        // The order id is escaped and quoted, e.g. a"b becomes "a\"b" inside the call. The
        // trailing 1 is passed through to orderCheck unchanged.
        CommonConfig.instance().bridge.evalString("cc.vv.navUtils.orderCheck(\"" + escapeJs(orderid) + "\",1)");
    }

    public static void reportPayErrorJs(String message) {
        CommonConfig.instance().bridge.evalString("cc.vv.navUtils.productPayErrorResult(\"" + escapeJs(message) + "\")");
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // A null value gives null, which string concatenation writes as the text null inside the
        // quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first. Otherwise the backslashes added for quotes and line
        // breaks would be doubled again.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Handler on the given looper. It turns a pay result message into a script call, and the call
     * runs on the GL thread.
     */
    static class PayResultHandler extends Handler {
        final AliPay aliPay;
        final String orderid;

        public PayResultHandler(AliPay aliPay, Looper looper, String orderid) {
            super(looper);
            this.aliPay = aliPay;
            this.orderid = orderid;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages with what SDK_PAY_FLAG carry a result map. Any other message is
            // ignored.
            if (msg.what != PayUtils.SDK_PAY_FLAG) {
                return;
            }
            PayResult payResult = new PayResult((Map) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // Status 9000 is the only success path. It sends the stored order id to orderCheck.
            if (resultStatus.equals("9000")) {
                // Posted to the GL thread, so the script runs there instead of on this handler's
                // looper.
                CommonConfig.instance().bridge.runOnGLThread(new AliPayTask(this.orderid, 0));
                return;
            }
            String message;
            // Each known status gets its own message. The nesting only tests the statuses one
            // after another.
            if (resultStatus.equals("8000")) {
                message = "支付错误，订单处理中";
            } else {
                if (resultStatus.equals("4000")) {
                    message = "支付错误，订单支付失败";
                } else {
                    if (resultStatus.equals("5000")) {
                        message = "支付错误，重复请求";
                    } else {
                        if (resultStatus.equals("6001")) {
                            message = "支付取消";
                        } else {
                            if (resultStatus.equals("6002")) {
                                message = "支付错误，网络连接出错";
                            } else {
                                if (resultStatus.equals("6004")) {
                                    message = "支付错误，订单处理中2";
                                } else {
                                    message = "支付错误";
                                }
                            }
                        }
                    }
                }
            }
            // The raw status is appended, e.g. 6001 gives "支付取消, code: 6001". An unknown status
            // falls back to "支付错误".
            message = message + ", code: " + resultStatus;
            // The second argument selects the action: 0 carries an order id to check and 1 a
            // message to report, the same way CommonWXPayEntryActivity uses AliPayTask.
            CommonConfig.instance().bridge.runOnGLThread(new AliPayTask(message, 1));
        }
    }
}
