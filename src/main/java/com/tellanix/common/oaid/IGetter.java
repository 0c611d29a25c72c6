/*
 * Callback pair for one OAID lookup; VivoImpl.doGet calls exactly one of the two methods per call.
 */
package com.tellanix.common.oaid;

/**
 * Receives the advertising id (OAID) once the device's id service answers, or the reason it did
 * not.
 */
public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
