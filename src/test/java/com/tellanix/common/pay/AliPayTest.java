/*
 * Checks that an Alipay payment started through PayUtils.productPayAli turns the SDK's result
 * status into the right engine script. Each test sets a status with PayTask.setResultStatus, pays
 * for order "o1", and polls Engine.scripts until the expected call appears.
 */
package com.tellanix.common.pay;

import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.tellanix.hanzi.Engine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliPayTest {

    @Before
    public void setUp() {
        Engine.launch();
    }

    @After
    public void tearDown() {
        // Put back status 6001, which unpaidPaymentReportsCancel expects without setting it, so a
        // status left by the other test cannot leak into later tests.
        PayTask.setResultStatus("6001");
    }

    /** Waits for the pay thread's message, then runs it and the engine thread. */
    private static void payAndExpect(String script) throws InterruptedException {
        PayUtils.productPayAli("info", "o1");
        // At most 500 rounds of 10 ms, about five seconds; on failure the assertion prints every
        // script seen.
        for (int i = 0; i < 500 && !Engine.scripts().contains(script); i++) {
            Thread.sleep(10);
            Engine.drain();
        }
        assertTrue(Engine.scripts().toString(), Engine.scripts().contains(script));
    }

    @Test
    public void unpaidPaymentReportsCancel() throws InterruptedException {
        payAndExpect("cc.vv.navUtils.productPayErrorResult(\"支付取消, code: 6001\")");
    }

    @Test
    public void statusesGiveOrderCheckOrMessage() throws InterruptedException {
        PayTask.setResultStatus("9000");
        payAndExpect("cc.vv.navUtils.orderCheck(\"o1\",1)");
        // Each row pairs a status with the message its error script must carry; the last row
        // checks the plain message for a status listed nowhere else.
        String[][] cases = {
                {"8000", "支付错误，订单处理中"},
                {"4000", "支付错误，订单支付失败"},
                {"5000", "支付错误，重复请求"},
                {"6002", "支付错误，网络连接出错"},
                {"6004", "支付错误，订单处理中2"},
                {"1234", "支付错误"},
        };
        for (String[] c : cases) {
            PayTask.setResultStatus(c[0]);
            payAndExpect("cc.vv.navUtils.productPayErrorResult(\"" + c[1] + ", code: " + c[0] + "\")");
        }
    }
}
