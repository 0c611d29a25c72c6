/*
 * Records microphone audio to per-key files at <app files dir>/record/<key>.3gp and plays them
 * back. It keeps at most one MediaRecorder and one MediaPlayer in static fields. Starting a new
 * recording or playback first stops and releases the previous one. When playback completes or
 * fails, the player is released and a script call is posted to the bridge's GL thread, so the
 * script side learns that playback ended.
 */
package com.tellanix.common.util;

import compat.ContextUtils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.tellanix.common.CommonConfig;

import java.io.File;
import java.io.IOException;

public class RecordUtils {
    private static File mAudioFile;
    private static String mPath;
    private static String mFileName;
    private static MediaRecorder curRecorder;
    public static final int IDLE = 0;
    public static final int RECORDING = 1;
    public static final int PLAYING = 2;
    private static int mState = IDLE;
    private static MediaPlayer player;

    /**
     * Releases the player and reports the end once. Returning true keeps MediaPlayer from also
     * calling the completion listener, which would report it again.
     */
    public static boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        if (player != null) {
            player.release();
            player = null;
        }
        CommonConfig.instance().bridge.runOnGLThread(RecordUtils::notifyRecordPlayStopped);
        return true;
    }

    /**
     * Both notify methods evaluate the same script call, so the script side sees no difference
     * between normal completion and a playback error.
     */
    public static void notifyRecordPlayResult() {
        CommonConfig.instance().bridge.evalString("cc.vv.navUtils.recordPlayResult()");
    }

    public static void notifyRecordPlayStopped() {
        CommonConfig.instance().bridge.evalString("cc.vv.navUtils.recordPlayResult()");
    }

    /**
     * Returns the file path when the recording exists. Otherwise it returns the literal string
     * "null" rather than a null reference, and any exception thrown during the check also yields
     * "null".
     */
    public static String checkRecordContent(String key) throws IOException {
        String path = getLocalPath() + "/record/" + key + ".3gp";
        Log.d("TAG", "checkRecordContent: path:" + path);
        try {
            if(new File(path).exists()){
                Log.d("TAG", "checkRecordContent: exitsts");
                return path;
            } else {
                return "null";
            }
        } catch (Exception e) {
            return "null";
        }
    }

    public static void onPlaybackCompleted(MediaPlayer mp) {
        if (player != null) {
            player.release();
            player = null;
        }
        CommonConfig.instance().bridge.runOnGLThread(RecordUtils::notifyRecordPlayResult);
    }

    /**
     * Prefers app-specific external storage and falls back to the internal files dir when
     * getExternalFilesDir returns null. Record paths therefore depend on which location is
     * available at call time.
     */
    public static String getLocalPath() {
        File base = CommonConfig.instance().appContext.getExternalFilesDir(null);
        if (base == null) {
            base = CommonConfig.instance().appContext.getFilesDir();
        }
        return base.getAbsolutePath();
    }

    public static void recordContentPlay(String key) throws IOException {
        Log.d("TAG", "recordContentPlay: " + key);
        String path = getLocalPath() + "/record/" + key + ".3gp";
        Log.d("TAG", "recordContentPlay: path:" + path);
        File file = new File(path);
        // The old player is released before the field is replaced, so its listeners cannot later
        // release the new player held in the same static field.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        // On API 34 and above, the player is built through PlayerUtils with a context resolved by
        // ContextUtils; older versions use a plain MediaPlayer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Context nowContext = ContextUtils.resolveContext(CommonConfig.instance().appContext);
            player = PlayerUtils.createMediaPlayer(nowContext);
        } else {
            player = new MediaPlayer();
        }

        // setDataSource and prepare() run synchronously; an unreadable file releases the player and
        // throws IOException to the caller.
        try {
            player.setDataSource(file.getPath());
            player.setOnCompletionListener(RecordUtils::onPlaybackCompleted);
            player.setOnErrorListener(RecordUtils::onPlayerError);
            player.prepare();
        } catch (IOException e) {
            player.release();
            player = null;
            throw e;
        }
        player.start();
    }

    public static void recordContentPlayStop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public static void recordContentStart(String key) {
        String path = getLocalPath();
        String recordPath = path + "/record";
        File recordFile = new File(recordPath);
        if (!recordFile.exists()) {
            recordFile.mkdirs();
        }
        path = path + "/record/" + key + ".3gp";
        Log.d("TAG", "recordContentStart: path:" + path);
        // A recorder that is still active is stopped and released before a new one takes the
        // field.
        if (curRecorder != null) {
            recordContentStop();
        }
        curRecorder = new MediaRecorder();
        // MediaRecorder requires this order: audio source, then output format, then encoder and
        // output file, all before prepare and start.
        curRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        curRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        curRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        curRecorder.setOutputFile(path);
        try {
            curRecorder.prepare();
            curRecorder.start();
        } catch (IOException e) {
            Log.w("TAG", "recordContentStart prepare or start error:" + e.getMessage());
            // On failure the recorder is released and the field cleared, so a later
            // recordContentStop finds nothing to stop.
            curRecorder.release();
            curRecorder = null;
            return;
        }
    }

    public static void recordContentStop() {
        Log.d("TAG", "recordContentStop");
        if (curRecorder != null) {
            try {
                curRecorder.stop();
            } catch (RuntimeException e) {
                Log.w("TAG", "recordContentStopFail:" + e.getMessage());
            }
            curRecorder.reset();
            curRecorder.release();
            curRecorder = null;
        }
    }
}
