/*
 * Immutable Runnable posted to the engine thread. run passes only error and result to
 * SpeechEvaluate.evalCallback, so kind travels with the task but does not change what run does.
 */
package com.tellanix.common.speech;

import com.iflytek.ise.result.Result;

/**
 * Carries one speech evaluation answer to the engine thread, where run hands it to
 * SpeechEvaluate.evalCallback.
 */
public final class EvalCallbackTask implements Runnable {
    public final String error;
    public final Result result;
    /** Which caller posted it; SpeechEvaluate.callback passes 2. */
    public final int kind;

    public EvalCallbackTask(String error, Result result, int kind) {
        this.error = error;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SpeechEvaluate.evalCallback(error, result);
    }
}
