package com.huawei.hms.support.feature.service;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Huawei account SDK's sign-in service: its intent names HMS Core's sign-in
 * screen, which this device does not have, and carries what the sign-in asks for.
 */
public class AuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    public static final String EXTRA_REQUESTS = "requests";

    private final List<String> requests;

    public AuthService(List<String> requests) {
        this.requests = requests;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage("com.huawei.hwid")
                .putStringArrayListExtra(EXTRA_REQUESTS, new ArrayList<>(requests));
    }
}
