/*
 * Forwards MediaPlayer completion events to RecordUtils.onPlaybackCompleted, which keeps
 * playback-finish handling inside RecordUtils.
 */
package com.tellanix.common.util;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        RecordUtils.onPlaybackCompleted(mediaPlayer);
    }
}
