package com.tellanix.common.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tellanix.common.CommonConfig;

import java.util.Map;

/**
 * Handler on the given looper. It turns a pay result message into a script call, and the call runs
 * on the GL thread.
 */
class AliPay$1 extends Handler {
    final AliPay aliPay;
    final String orderid;

    public AliPay$1(AliPay paramAliPay, Looper paramLooper, String paramString) {
        super(paramLooper);
        this.aliPay = paramAliPay;
        this.orderid = paramString;
    }

    public static void checkOrderJs(String paramString) {
        CommonConfig.instance().bridge.evalString("cc.vv.navUtils.orderCheck(\"" + escapeJs(paramString) + "\",1)");
    }

    public static void reportPayErrorJs(String paramString) {
        CommonConfig.instance().bridge.evalString("cc.vv.navUtils.productPayErrorResult(\"" + escapeJs(paramString) + "\")");
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first. Otherwise the backslashes added for quotes and line
        // breaks would be doubled again.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // Only messages with what 1 carry a result map. Any other message is ignored.
        if (paramMessage.what != 1) {
            return;
        }
        PayResult localPayResult = new PayResult((Map) paramMessage.obj);
        localPayResult.getResult();
        String str = localPayResult.getResultStatus();
        // Status 9000 is the only success path. It sends the stored order id to orderCheck.
        if (str.equals("9000")) {
            String payOrderid = this.orderid;
            // Posted to the GL thread, so the script runs there instead of on this handler's
            // looper.
            CommonConfig.instance().bridge.runOnGLThread(new AliPayTask(payOrderid, 0));
            return;
        }
        String message;
        if (str.equals("8000")) {
            message = "支付错误，订单处理中";
        } else {
            if (str.equals("4000")) {
                message = "支付错误，订单支付失败";
            } else {
                if (str.equals("5000")) {
                    message = "支付错误，重复请求";
                } else {
                    if (str.equals("6001")) {
                        message = "支付取消";
                    } else {
                        if (str.equals("6002")) {
                            message = "支付错误，网络连接出错";
                        } else {
                            if (str.equals("6004")) {
                                message = "支付错误，订单处理中2";
                            } else {
                                message = "支付错误";
                            }
                        }
                    }
                }
            }
        }
        // The raw status is appended, e.g. 6001 gives "支付取消, code: 6001". An unknown status falls
        // back to "支付错误".
        message = message + ", code: " + str;
        CommonConfig.instance().bridge.runOnGLThread(new AliPayTask(message, 1));
    }
}
