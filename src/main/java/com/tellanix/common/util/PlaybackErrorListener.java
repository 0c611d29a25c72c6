/*
 * Forwards MediaPlayer errors to RecordUtils.onPlayerError. Its boolean becomes the handled flag,
 * and false makes MediaPlayer also call the completion listener.
 */
package com.tellanix.common.util;

import android.media.MediaPlayer;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        return RecordUtils.onPlayerError(player, what, extra);
    }
}
