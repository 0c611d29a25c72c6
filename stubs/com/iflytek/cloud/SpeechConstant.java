package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's parameter names: the ones the app sets.
 */
public class SpeechConstant {
    public static final String APPID = "appid";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
}
