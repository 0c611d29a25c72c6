package com.huawei.hmf.tasks;

/**
 * Stand-in for the Huawei SDK's finished task: isSuccessful() tells whether it succeeded,
 * getResult() gives its result, getException() its exception.
 */
public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    public TResult getResult() {
        return result;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
