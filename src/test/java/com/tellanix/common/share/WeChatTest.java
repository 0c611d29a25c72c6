/*
 * Drives WeiXinUtils, ShareUtils and PayUtils through the WeChat open SDK in both directions.
 * Requests must leave as exactly one started activity aimed at com.tencent.mm. Answers come back
 * by creating WXEntryActivity or WXPayEntryActivity with a bundle built the way the SDK reads it.
 * setUp installs a package under that name, with a signature read by reflection from the SDK.
 * sent() collects the outgoing intent and answer() plays the reply, whose results land in
 * Engine.scripts. The PngBitmap shadow keeps image thumbnails small.
 */
package com.tellanix.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;
import com.tellanix.common.pay.PayUtils;
import com.tellanix.hanzi.Engine;
import com.tellanix.hanzi.wxapi.WXEntryActivity;
import com.tellanix.hanzi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLegacyBitmap;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

/**
 * A stand-in WeChat package with WeChat's certificate lets the real SDK send its requests as
 * intents, read back with the SDK's own readers. The SDK's classes lack stack maps: Robolectric
 * instruments them so the JVM verifies them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatTest.PngBitmap.class)
public class WeChatTest {
    /**
     * setUp installs this package, sent() asserts requests target it, and answer() claims replies
     * come from it, so all three must agree.
     */
    private static final String WECHAT = "com.tencent.mm";
    private Application app;

    @Before
    public void setUp() throws Exception {
        Engine.launch();
        app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = WECHAT;
        wechat.applicationInfo.metaData = new Bundle();
        // These meta-data entries are all the SDK sees of the installed package's build; the
        // version uses the SDK's own SUPPORTED_GETA8KEY constant rather than a literal.
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SUPPORTED_GETA8KEY);
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "PayEntry");
        // WX_APP_SIGNATURE is a private static field, so it is made accessible and read with a
        // null receiver; the package then carries exactly the value the SDK holds, without a copy
        // in the test.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        wechat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** The extras of the one request sent to WeChat, waiting for download threads. */
    private Bundle sent() throws InterruptedException {
        // Polls up to 500 times at 10 ms, draining the engine between sleeps, and stops as soon as
        // any activity has been started.
        for (int i = 0; i < 500 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            Engine.drain();
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WECHAT, intent.getComponent().getPackageName());
        // A second started activity fails the test, so each path must send exactly one request;
        // the image share test relies on this to show only one of its two calls went out.
        assertNull(shadowOf(app).getNextStartedActivity());
        return intent.getExtras();
    }

    /** WeChat's answer, as WeChat starts the entry activity with it. */
    private static void answer(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        // The response fields go in first. The checksum below is computed from the same content
        // string, Build.SDK_INT and package name placed in the bundle, so changing one without the
        // others leaves the bundle inconsistent.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString(ConstantsAPI.CONTENT, content);
        extras.putInt(ConstantsAPI.SDK_VERSION, Build.SDK_INT);
        extras.putString(ConstantsAPI.APP_PACKAGE, WECHAT);
        extras.putByteArray(ConstantsAPI.CHECK_SUM, b.a(content, Build.SDK_INT, WECHAT));
        // Creating the activity runs its onCreate with this intent, which is how the entry class
        // receives the answer; the drain then lets the resulting script reach Engine.scripts.
        Robolectric.buildActivity(entry, new Intent().putExtras(extras)).create();
        Engine.drain();
    }

    private static SendAuth.Resp auth(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // Fixed code so the success test can find it in the login script; failed answers carry it
        // too, yet their expected script has an empty authorization_code.
        resp.code = "AUTH1";
        return resp;
    }

    private static void assertScript(String script) {
        assertTrue(Engine.scripts().toString(), Engine.scripts().contains(script));
    }

    @Test
    public void loginSendsAuthRequestAndAnswerReachesScript() throws Exception {
        WeiXinUtils.wxLogin("nonce1");
        // The extras are parsed back with the SDK's own request class, so scope and state are read
        // as the SDK wrote them into the intent.
        SendAuth.Req req = new SendAuth.Req(sent());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("nonce1", req.state);

        answer(WXEntryActivity.class, auth(BaseResp.ErrCode.ERR_OK));
        assertScript("cc.vv.navUtils.wxLoginCallback({\"code\": 0, \"msg\": \"\", \"authorization_code\":\"AUTH1\"})");
    }

    @Test
    public void loginCancelAndFailureGiveTheirCodes() {
        // Both answers go in before any check, since scripts accumulate: cancel gives code 10 with
        // its own message, while auth denied gives code 1 and embeds the SDK error code, here -4.
        answer(WXEntryActivity.class, auth(BaseResp.ErrCode.ERR_USER_CANCEL));
        answer(WXEntryActivity.class, auth(BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertScript("cc.vv.navUtils.wxLoginCallback({\"code\": 10, \"msg\": \"用户取消\", \"authorization_code\":\"\"})");
        assertScript("cc.vv.navUtils.wxLoginCallback({\"code\": 1, \"msg\": \"微信登录失败, code: -4\", \"authorization_code\":\"\"})");
    }

    @Test
    public void shareImageSendsOneMessageWithThumbnail() throws Exception {
        // A 300 × 200 PNG is served from a local HTTP server, so the share code has a real
        // download to fetch.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String picUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png";
            // Two shares, with last argument 4 and then 2; the test expects a single request with
            // scene 0, so one of the two calls sends nothing.
            ShareUtils.shareImg("T", "D", "http://page", picUrl, 4);
            ShareUtils.shareImg("T", "D", "http://page", picUrl, 2);
            SendMessageToWX.Req req = new SendMessageToWX.Req(sent());
            assertEquals(0, req.scene);
            assertEquals("T", req.message.title);
            assertEquals("D", req.message.description);
            Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
            // The 300 × 200 picture arrives as a 150 × 150 thumbnail, so the thumbnail is made
            // square at that size rather than keeping the aspect ratio.
            assertEquals(150, thumb.getWidth());
            assertEquals(150, thumb.getHeight());
            String path = ((WXImageObject) req.message.mediaObject).imagePath;
            // The full image travels as a content URI from the app's file provider under a
            // sharedata path with a wechat_share_ prefix, not as bytes in the message.
            assertTrue(path, path.startsWith("content://com.tellanix.hanzi.fileprovider/sharedata/wechat_share_"));
        } finally {
            // stop(0) in finally releases the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void shareLocalWithoutImageSendsNothing() {
        // As on a device, a file that is no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        WeiXinUtils.wxShareLocal(0, "T", "D", app.getFilesDir() + "/missing.png", new WXWebpageObject("http://page"));
        // A missing image means no request at all; getNextStartedActivity returns null when
        // nothing was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void payWxSendsPayRequestAndSuccessChecksOrder() throws Exception {
        // The seven PayReq fields must come back unchanged from the intent; "order1" is not among
        // them and shows up only in the orderCheck script after a successful answer.
        PayUtils.productPayWx("app1", "partner1", "nonce1", "Sign=WXPay", "prepay1", "sign1", "1700000000", "order1");
        PayReq req = new PayReq();
        req.fromBundle(sent());
        assertEquals("app1 partner1 nonce1 Sign=WXPay prepay1 sign1 1700000000", String.join(" ", req.appId,
                req.partnerId, req.nonceStr, req.packageValue, req.prepayId, req.sign, req.timeStamp));

        answer(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_OK));
        assertScript("cc.vv.navUtils.orderCheck(\"order1\",1)");
    }

    @Test
    public void payCancelAndFailureAreReported() {
        // Cancel gives a fixed message, while ERR_COMM is reported with its numeric value -1
        // appended.
        answer(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_USER_CANCEL));
        answer(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_COMM));
        assertScript("cc.vv.navUtils.productPayErrorResult(\"支付取消\")");
        assertScript("cc.vv.navUtils.productPayErrorResult(\"支付错误, code: -1\")");
    }

    /** Android ignores PNG quality; Robolectric stores PNG raw at 100, over WeChat's 64 KB thumb limit. */
    @Implements(Bitmap.class)
    public static class PngBitmap extends ShadowLegacyBitmap {
        @Implementation
        @Override
        protected boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream) {
            // Quality 0 for PNG only changes what the shadow stores; every other format keeps the
            // quality asked for.
            return super.compress(format, format == Bitmap.CompressFormat.PNG ? 0 : quality, stream);
        }
    }

    /**
     * Builds a pay response whose only set field is the error code; answer() turns it into the
     * bundle.
     */
    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }
}
