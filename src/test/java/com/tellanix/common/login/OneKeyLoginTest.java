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
import com.tellanix.hanzi.Engine;
import com.tellanix.hanzi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * One-key login through the sign-in stand-in. Every test ends with no request pending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OneKeyLoginTest {
    private static final String LOGIN = "cc.vv.navUtils.oneKeyLoginCallback(";
    private static final String CHECK = "cc.vv.navUtils.checkOneKeyLoginEnvCallback(";

    @Before
    public void setUp() {
        Engine.launch();
        // The helper outlives a test: take it again with this test's context.
        OneKeyLogin.sdkInit(CommonConfig.instance().aliyunOneKeySecret);
    }

    private static void sim(String operator) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    private static LoginAuthActivity openPage() {
        OneKeyLogin.oneKeyLogin(1, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LoginAuthActivity.class, intent).setup().get();
    }

    @Test
    public void closeButtonCancelsLogin() {
        LoginAuthActivity page = openPage();
        page.findViewById(R.id.btn_close).performClick();
        Engine.drain();
        assertTrue(page.isFinishing());
        assertEquals(List.of(LOGIN + "{\"code\": 10, \"msg\":\"用户取消\", \"token\":\"\"})"), Engine.scripts());
    }

    @Test
    public void tokenEndsLogin() {
        LoginAuthActivity page = openPage();
        PhoneNumberAuthHelper.authListener().onTokenSuccess("{\"code\":\"600000\",\"token\":\"t1\"}");
        Engine.drain();
        assertTrue(page.isFinishing());
        assertEquals(List.of(LOGIN + "{\"code\": 0, \"msg\":\"\", \"token\":\"t1\"})"), Engine.scripts());
    }

    @Test
    public void failedLoginReportsCode() {
        LoginAuthActivity page = openPage();
        // Consent is given, so the stand-in's login button fails with 600011.
        page.getWindow().getDecorView().findViewWithTag("authsdk_login_view").performClick();
        Engine.drain();
        assertTrue(page.isFinishing());
        assertEquals(List.of(LOGIN + "{\"code\": 1, \"msg\":\"code:600011\", \"token\":\"\"})"), Engine.scripts());
    }

    @Test
    public void quitWithNothingPendingStillCancels() {
        OneKeyLogin.quitOneKeyLogin();
        Engine.drain();
        assertEquals(List.of(LOGIN + "{\"code\": 10, \"msg\":\"用户取消\", \"token\":\"\"})"), Engine.scripts());
    }

    @Test
    public void carrierSimSupportsLoginAndRejectsDuplicate() {
        sim("46001");
        OneKeyLogin.checkOneKeyLoginEnv();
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
        PhoneNumberAuthHelper.authListener().onTokenSuccess("not json");
        Engine.drain();
        assertEquals(List.of(CHECK + "{\"code\": 1, \"msg\":\"一键登录失败\"})",
                CHECK + "{\"code\": 1, \"msg\":\"功能不可用\"})"), Engine.scripts());
        assertEquals("", OneKeyLogin.getCurrentCarrier());
    }

    @Test
    public void privacyUrls() {
        for (String kind : new String[]{"kids_privacy", "user_agreement", "privacy_policy"}) {
            assertEquals("https://www.learnapp.example/hanzi/" + kind + "?channel=official&version=10200",
                    OneKeyLogin.getPrivacyURL(kind));
        }
    }
}
