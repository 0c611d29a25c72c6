/*
 * Receives WeChat's callback intents. Each intent, first or re-delivered, goes to the SDK's
 * handleIntent, which calls onReq or onResp on this activity, and then the activity finishes.
 * onResp turns a login answer into one WeiXinUtils.wxLoginCallback call with a code, a message and
 * the auth code.
 */
package com.tellanix.common.wxapi.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tellanix.common.CommonConfig;
import com.tellanix.common.share.WeiXinUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this activity with its answer. The intent goes to the SDK, which calls onResp,
 * and the activity closes at once. Only login answers are reported; share answers are dropped.
 */
public class CommonWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api is made with the WeChat app id from CommonConfig, so AppActivity must have
        // filled that id first.
        api = WXAPIFactory.createWXAPI(this, CommonConfig.instance().weixinAppId);
        api.handleIntent(getIntent(), this);
        // The activity shows no content, so it finishes right after passing the intent on.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        // onNewIntent only reaches an existing instance, so api was already made in onCreate.
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Code 0 carries the auth code, 10 means the user cancelled and 1 is any other failure.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Answers that are not SendAuth answers return here without a callback. Subclasses such as
        // the pay entry override onResp for their own answers.
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WeiXinUtils.wxLoginCallback(0, "", ((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            WeiXinUtils.wxLoginCallback(10, "用户取消", "");
        } else {
            // The SDK code is appended to the message, e.g. -4 gives a message ending ", code:
            // -4".
            WeiXinUtils.wxLoginCallback(1, "微信登录失败, code: " + resp.errCode, "");
        }
    }
}
