package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.feature.service.AuthService;

import z0.e_2;

/**
 * Stand-in for the Huawei account SDK's entry: no HMS Core signs anyone in here, so a sign-in
 * result reads as not signed in (status 2001) unless a test has set another result.
 */
public class AccountAuthManager {
    private static volatile e_2 testResult;

    public static AuthService getService(Context context, AccountAuthParams params) {
        return new AuthService(params.getRequests());
    }

    public static e_2 parseAuthResultFromIntent(Intent data) {
        e_2 result = testResult;
        return result != null ? result : new e_2(null, new ApiException(2001, "account not signed in"));
    }

    /** For tests only: the result the next sign-in reads; null restores "not signed in". */
    public static void setAuthResult(e_2 result) {
        testResult = result;
    }
}
