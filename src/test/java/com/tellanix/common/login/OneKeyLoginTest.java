/*
 * Robolectric tests of OneKeyLogin. Each test launches the app through Engine and initialises the
 * auth helper again. It then drives the login page or the environment check, calls Engine.drain
 * and compares the scripts the engine received. The expected scripts are exact callback text, so a
 * change in the spacing or key order of the JSON fails them.
 */
package com.tellanix.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tellanix.common.CommonConfig;
import com.tellanix.hanzi.AppActivity;
import com.tellanix.hanzi.Engine;
import com.tellanix.hanzi.R;
import com.tellanix.hanzi.onekeylogin.BaseUIConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * One-key login through the sign-in stand-in. Every test ends with no request pending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OneKeyLoginTest {
    private static final String LOGIN = "cc.vv.navUtils.oneKeyLoginCallback(";
    private static final String CHECK = "cc.vv.navUtils.checkOneKeyLoginEnvCallback(";

    private AppActivity host;

    @Before
    public void setUp() {
        host = Engine.launch();
        // The helper outlives a test: take it again with this test's context.
        OneKeyLogin.sdkInit(CommonConfig.instance().aliyunOneKeySecret);
    }

    private static void sim(String operator) {
        Context app = RuntimeEnvironment.getApplication();
        // The sim operator code decides the carrier, e.g. 46001 gives CUCC in
        // carrierSimSupportsLoginAndRejectsDuplicate.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    private static LoginAuthActivity openPage(int isLandscape, int isNeedChecked) {
        OneKeyLogin.oneKeyLogin(isLandscape, isNeedChecked);
        // oneKeyLogin only asks for the page. The test builds the started activity itself from the
        // intent Robolectric recorded.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LoginAuthActivity.class, intent).setup().get();
    }

    @Test
    public void closeButtonCancelsLogin() {
        LoginAuthActivity page = openPage(1, 0);
        page.findViewById(R.id.btn_close).performClick();
        Engine.drain();
        assertTrue(page.isFinishing());
        // The close button reports a user cancel: code 10 with an empty token.
        assertEquals(List.of(LOGIN + "{\"code\": 10, \"msg\":\"用户取消\", \"token\":\"\"})"), Engine.scripts());
    }

    @Test
    public void tokenEndsLogin() {
        LoginAuthActivity page = openPage(1, 0);
        // A success answer with token t1 ends the page, and the token reaches the script with code
        // 0.
        PhoneNumberAuthHelper.authListener().onTokenSuccess("{\"code\":\"600000\",\"token\":\"t1\"}");
        Engine.drain();
        assertTrue(page.isFinishing());
        assertEquals(List.of(LOGIN + "{\"code\": 0, \"msg\":\"\", \"token\":\"t1\"})"), Engine.scripts());
    }

    @Test
    public void failedLoginReportsCode() {
        LoginAuthActivity page = openPage(1, 0);
        // Consent is given, so the stand-in's login button fails with 600011.
        page.getWindow().getDecorView().findViewWithTag("authsdk_login_view").performClick();
        Engine.drain();
        assertTrue(page.isFinishing());
        // A failed login reports code 1, with the SDK's code put into msg as code:600011.
        assertEquals(List.of(LOGIN + "{\"code\": 1, \"msg\":\"code:600011\", \"token\":\"\"})"), Engine.scripts());
    }

    @Test
    public void eachPageTakesItsOwnAlertSetting() throws Exception {
        // Login before consent: with the alert its dialog asks, without it a toast does.
        for (int isNeedChecked : new int[]{1, 0}) {
            // Each page is quit and drained before the next opens, so only one page is pending at
            // a time.
            openPage(0, isNeedChecked).getWindow().getDecorView().findViewWithTag("authsdk_login_view").performClick();
            OneKeyLogin.quitOneKeyLogin();
            Engine.drain();
        }
        // Polls up to 500 times at 10 ms for the first toast, since it is not shown synchronously
        // with the click.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100); // time for a toast from the first page, had it asked
        // Exactly one toast means only the page opened without the alert showed it.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageKeepsTheHostOrientation() {
        int requested = host.getRequestedOrientation();
        // A null quit and a false alert are enough here, since only the host's requested
        // orientation is checked.
        BaseUIConfig config = BaseUIConfig.init(host, PhoneNumberAuthHelper.getInstance(host, null), null, false);
        config.configAuthPage(false);
        config.onResume();
        assertEquals(requested, host.getRequestedOrientation());
    }

    @Test
    public void quitWithNothingPendingStillCancels() throws Exception {
        // Before any check or login the helper is not made yet.
        Field helper = OneKeyLogin.class.getDeclaredField("phoneNumberAuthHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        OneKeyLogin.quitOneKeyLogin();
        Engine.drain();
        assertEquals(List.of(LOGIN + "{\"code\": 10, \"msg\":\"用户取消\", \"token\":\"\"})"), Engine.scripts());
    }

    @Test
    public void carrierSimSupportsLoginAndRejectsDuplicate() {
        sim("46001");
        OneKeyLogin.checkOneKeyLoginEnv();
        // The second check starts while the first is pending, so its duplicate answer with code 10
        // comes first in the list.
        OneKeyLogin.checkOneKeyLoginEnv();
        Engine.drain();
        assertEquals(List.of(CHECK + "{\"code\": 10, \"msg\":\"重复执行\"})",
                CHECK + "{\"code\": 0, \"msg\":\"\"})"), Engine.scripts());
        assertEquals("CUCC", OneKeyLogin.getCurrentCarrier());
    }

    @Test
    public void otherSimAndUnreadableAnswer() {
        sim("310260");
        OneKeyLogin.checkOneKeyLoginEnv();
        // Both the unknown operator and the unparseable token answer produce a code 1 report, in
        // the order listed.
        PhoneNumberAuthHelper.authListener().onTokenSuccess("not json");
        Engine.drain();
        assertEquals(List.of(CHECK + "{\"code\": 1, \"msg\":\"一键登录失败\"})",
                CHECK + "{\"code\": 1, \"msg\":\"功能不可用\"})"), Engine.scripts());
        // An operator outside the known carriers leaves the carrier empty.
        assertEquals("", OneKeyLogin.getCurrentCarrier());
    }

    @Test
    public void privacyUrls() {
        for (String kind : new String[]{"kids_privacy", "user_agreement", "privacy_policy"}) {
            // The channel parameter matches the flavor AppActivity puts in CommonConfig.
            assertEquals("https://www.learnapp.example/hanzi/" + kind + "?channel=official&version=10200",
                    OneKeyLogin.getPrivacyURL(kind));
        }
    }
}
