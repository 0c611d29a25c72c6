/*
 * Static helpers for creating a Context-bound MediaPlayer and for allowing background activity
 * starts on ActivityOptions.
 */
package com.tellanix.common.util;

import android.app.ActivityOptions;
import android.content.Context;
import android.media.MediaPlayer;

public abstract class PlayerUtils {
    public static MediaPlayer createMediaPlayer(Context context) {
        // The MediaPlayer(Context) constructor exists only from API level 34.
        return new MediaPlayer(context);
    }

    public static void allowBackgroundActivityStart(ActivityOptions activityOptions) {
        // This setter also requires API level 34 or higher.
        activityOptions.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }
}
