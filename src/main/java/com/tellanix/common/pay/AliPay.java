package com.tellanix.common.pay;

import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tellanix.common.CommonConfig;

import java.util.Map;

/**
 * Runs one Alipay payment and hands its result map to AliPay$1 on the main looper.
 */
public class AliPay {

    /**
     * Pays on a new thread, since PayTask blocks, and sends the result as a message with what 1.
     * The thread body is a lambda: an anonymous class here would clash with the class AliPay$1.
     */
    public void payV2(String orderInfo, String orderid) {
        AliPay$1 handler = new AliPay$1(this, Looper.getMainLooper(), orderid);
        new Thread(() -> {
            Map<String, String> result = new PayTask(CommonConfig.instance().bridge.getActivity()).payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        }).start();
    }
}
