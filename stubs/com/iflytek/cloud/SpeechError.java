package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's error: a code and its description.
 */
public class SpeechError extends Exception {
    /** iFlytek's code for "no network connection". */
    public static final int ERROR_NO_NETWORK = 20001;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
