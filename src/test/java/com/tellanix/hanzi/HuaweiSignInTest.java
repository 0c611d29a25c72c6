/*
 * Drives Huawei sign-in end to end. HMSUtils starts the sign-in activity, the test answers it with
 * an intent, and the app reports the outcome as one script that calls the callback with a JSON
 * status. AccountAuthManager supplies the parsed result, which a test sets through setAuthResult
 * and which is cleared afterwards.
 */
package com.tellanix.hanzi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.tellanix.common.share.HMSUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HuaweiSignInTest {
    private static final String CALLBACK = "cc.vv.navUtils.requestAuthorizationCodeCallback(";

    @After
    public void tearDown() {
        // The result is static, so clearing it keeps a later test that sets none on the
        // not-signed-in status 2001.
        AccountAuthManager.setAuthResult(null);
    }

    /** Signs in through the app and checks the one script the result gives. */
    private static void signIn(Intent data, String expected) {
        AppActivity activity = Engine.launch();
        HMSUtils.requestAuthorizationCode();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.huawei.hms.account.SIGN_IN", started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        Engine.drain();
        // Exactly one callback script must appear; a second one or a missing one fails the
        // comparison.
        assertEquals(Collections.singletonList(CALLBACK + expected + ")"), Engine.scripts().stream()
                .filter(s -> s.startsWith(CALLBACK)).collect(Collectors.toList()));
    }

    @Test
    public void signedInAccountGivesItsCode() {
        AccountAuthManager.setAuthResult(new Task<>(new AuthAccount("code-42"), null));
        signIn(new Intent(), "{\"code\": 0, \"msg\": \"\", \"authorization_code\": \"code-42\"}");
    }

    @Test
    public void noDataGivesCode1() {
        // A null result intent gives code 1 with its own message.
        signIn(null, "{\"code\": 1, \"msg\": \"data is null\", \"authorization_code\": \"null\"}");
    }

    @Test
    public void notSignedInGivesCode1WithMessage() {
        // No result is set, so parsing gives status 2001. The message is the status code, a colon
        // and the text, and the code is still 1.
        signIn(new Intent(), "{\"code\": 1, \"msg\": \"2001: account not signed in\", \"authorization_code\": \"null\"}");
    }

    @Test
    public void cancelledGivesCode10() {
        AccountAuthManager.setAuthResult(new Task<>(null, new ApiException(2012, "user cancelled")));
        // Status 2012 maps to code 10, while 2001 maps to code 1.
        signIn(new Intent(), "{\"code\": 10, \"msg\": \"2012: user cancelled\", \"authorization_code\": \"null\"}");
    }
}
