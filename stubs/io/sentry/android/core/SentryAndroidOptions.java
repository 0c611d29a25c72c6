package io.sentry.android.core;

import io.sentry.g4;

/**
 * Stand-in for the crash reporter's Android options: it keeps what is set.
 */
public final class SentryAndroidOptions extends g4 {
    private boolean attachScreenshot;
    private boolean attachViewHierarchy;

    public void setAttachScreenshot(boolean attachScreenshot) {
        this.attachScreenshot = attachScreenshot;
    }

    public void setAttachViewHierarchy(boolean attachViewHierarchy) {
        this.attachViewHierarchy = attachViewHierarchy;
    }
}
