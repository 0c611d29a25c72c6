package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.feature.service.AuthService;

/**
 * Stand-in for the Huawei account SDK's entry: no HMS Core signs anyone in here, so a sign-in
 * result reads as not signed in (status 2001) unless a test has set another result.
 */
public class AccountAuthManager {
    private static volatile Task<AuthAccount> testResult;

    public static AuthService getService(Context context, AccountAuthParams params) {
        return new AuthService(params.getRequests());
    }

    /**
     * Ignores the intent here, unlike the Huawei account SDK, which reads the sign-in result from
     * it.
     */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        Task<AuthAccount> result = testResult;
        return result != null ? result : new Task<>(null, new ApiException(2001, "account not signed in"));
    }

    /** For tests only: the result the next sign-in reads; null restores "not signed in". */
    public static void setAuthResult(Task<AuthAccount> result) {
        testResult = result;
    }
}
