/*
 * Starts payments through two providers. An AliPay order is handed to a new AliPay instance. A
 * WeChat payment registers the app with the WeChat API and sends a PayReq built from the
 * server-supplied fields. The WeChat order id is kept in a static field before that request is
 * sent.
 */
package com.tellanix.common.pay;

import com.tellanix.common.CommonConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayUtils {

    public static final String RSA_PRIVATE = "";
    public static final String RSA2_PRIVATE = "";
    static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    public static String payOrderid;

    final String orderInfo;
    final String orderid;

    public PayUtils() {
        orderInfo = "info";
        orderid = "";
    }

    public static void productPayAli(String orderInfo, String orderid) {
        new AliPay().payV2(orderInfo, orderid);
    }


    public static void productPayWx(String appId, String partnerId, String nonceStr, String packageValue, String prepayId, String sign, String timeStamp, String payOrderid) {

        IWXAPI api = WXAPIFactory.createWXAPI(CommonConfig.instance().appContext, appId);
        // 将该app注册到微信
        api.registerApp(appId);

        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;

        // Stored before sendReq so the id is already in place when the request goes out; each call
        // overwrites the previous value.
        PayUtils.payOrderid = payOrderid;

        api.sendReq(request);
    }
}
