package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for iFlytek's SDK set-up: createUtility keeps the init string ("appid=...") and makes
 * the one instance evaluators need; no service is contacted.
 */
public class SpeechUtility {
    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
