package com.huawei.hms.support.account.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Huawei account SDK's sign-in parameters: the names of what the sign-in asks for.
 */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(Collections.singletonList("openid"));

    private final List<String> requests;

    AccountAuthParams(List<String> requests) {
        this.requests = Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public List<String> getRequests() {
        return requests;
    }
}
