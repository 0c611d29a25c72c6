package com.hihonor.ads.identifier;

import com.iflytek.ise.result.Result;
import com.tellanix.common.speech.SpeechEvaluate;

/**
 * Carries one speech evaluation answer to the engine thread, where run hands it to
 * SpeechEvaluate.evalCallback.
 */
public final class d_2 implements Runnable {
    public final String error;
    public final Result result;
    /** Which caller posted it; SpeechEvaluate.callback passes 2. */
    public final int kind;

    public d_2(String error, Result result, int kind) {
        this.error = error;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SpeechEvaluate.evalCallback(error, result);
    }
}
