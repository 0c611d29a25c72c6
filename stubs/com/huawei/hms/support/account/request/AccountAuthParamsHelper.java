package com.huawei.hms.support.account.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Huawei account SDK's parameter builder: each setter adds what it asks for.
 */
public class AccountAuthParamsHelper {
    private final List<String> requests;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        requests = new ArrayList<>(params.getRequests());
    }

    public AccountAuthParamsHelper setProfile() {
        requests.add("profile");
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        requests.add("authorizationCode");
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(requests);
    }
}
