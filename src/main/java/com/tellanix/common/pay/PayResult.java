/*
 * Reads the two keys resultStatus and result from Alipay's raw result map once, at construction. A
 * missing key leaves its field null.
 */
package com.tellanix.common.pay;

import java.util.Map;

/**
 * The result map of an Alipay payment: status and result text.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
