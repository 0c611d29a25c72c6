package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's evaluation result: the service's result XML.
 */
public class EvaluatorResult {
    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
