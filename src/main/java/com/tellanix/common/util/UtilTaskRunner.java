/*
 * A Runnable whose taskType picks one static routine from OAIdUtils, RecordUtils or Utility, which
 * then runs on whatever thread executes it.
 */
package com.tellanix.common.util;

public final class UtilTaskRunner implements Runnable {

    public final int taskType;

    public UtilTaskRunner(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                OAIdUtils.requestOAId();
                break;
            case 1:
                RecordUtils.notifyRecordPlayResult();
                break;
            case 2:
                RecordUtils.notifyRecordPlayStopped();
                break;
            case 3:
                Utility.initSentryDefault();
                break;
            // Any taskType outside 0–3, including negative values, runs initSpeechEvaluate.
            default:
                Utility.initSpeechEvaluate();
                break;
        }
    }
}
