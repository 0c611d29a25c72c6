package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek's cloud speech evaluator. The evaluation service is not reachable here:
 * startEvaluating begins (onBeginOfSpeech), stopEvaluating ends (onEndOfSpeech) and reports
 * onError. Only a test's call to setNextResult makes the next stop answer with a result XML.
 */
public class SpeechEvaluator {
    private static String nextResult;

    private final Map<String, String> params = new HashMap<>();
    private EvaluatorListener listener;

    private SpeechEvaluator() {
    }

    /** Null until SpeechUtility.createUtility has run, as in the SDK. */
    public static SpeechEvaluator createEvaluator(Context context, InitListener initListener) {
        return SpeechUtility.getUtility() == null ? null : new SpeechEvaluator();
    }

    /** For tests: the result XML the next stopEvaluating delivers instead of the error. */
    public static synchronized void setNextResult(String xml) {
        nextResult = xml;
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    /**
     * Records no audio here, unlike iFlytek's evaluator.
     */
    public void startEvaluating(String text, String params, EvaluatorListener listener) {
        this.listener = listener;
        listener.onBeginOfSpeech();
    }

    public boolean isEvaluating() {
        return listener != null;
    }

    /**
     * Answers at once on the caller's thread, with no service contacted, unlike iFlytek's
     * evaluator, whose result arrives later from its cloud service.
     */
    public void stopEvaluating() {
        EvaluatorListener ended = listener;
        if (ended == null) {
            return;
        }
        listener = null;
        ended.onEndOfSpeech();
        String xml;
        synchronized (SpeechEvaluator.class) {
            xml = nextResult;
            nextResult = null;
        }
        if (xml != null) {
            ended.onResult(new EvaluatorResult(xml), true);
        } else {
            ended.onError(new SpeechError(SpeechError.ERROR_NO_NETWORK,
                    "evaluation service not reachable"));
        }
    }

    /** Ends the evaluation without any callback. */
    public void cancel() {
        listener = null;
    }

    public void destroy() {
        cancel();
        params.clear();
    }
}
