/*
 * Covers RecordUtils recording into a per-key 3gp file and the playback-end callback. record()
 * checks the key has no recording, records and stops, then creates the file itself and registers a
 * 500 ms clip for it with ShadowMediaPlayer. Playing to the end yields recordPlayResult in
 * Engine.scripts; stopping first yields nothing.
 */
package com.tellanix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.tellanix.hanzi.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private static final String RESULT = "cc.vv.navUtils.recordPlayResult()";

    /** Records to the key's file and gives the file to play (Robolectric's recorder writes none). */
    private static File record(String key) throws Exception {
        Engine.launch();
        // checkRecordContent answers the string "null" when nothing is recorded and the file path
        // once one exists.
        assertEquals("null", RecordUtils.checkRecordContent(key));
        RecordUtils.recordContentStart(key);
        RecordUtils.recordContentStop();
        // Any warning logged under tag "TAG" during start or stop fails the test.
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().noneMatch(item -> item.type == Log.WARN));
        File file = new File(RecordUtils.getLocalPath() + "/record/" + key + ".3gp");
        assertTrue(file.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        return file;
    }

    @Test
    public void recordsAWordAndItsPlaybackEndReachesTheScript() throws Exception {
        File file = record("a1");
        assertEquals(file.getPath(), RecordUtils.checkRecordContent("a1"));

        RecordUtils.recordContentPlay("a1");
        // Advancing the main looper by the clip's full 500 ms lets playback reach its end and
        // report completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Engine.drain();
        assertEquals(List.of(RESULT), Engine.scripts());
    }

    @Test
    public void stoppedPlaybackReportsNothing() throws Exception {
        record("a2");
        RecordUtils.recordContentPlay("a2");
        // Stopping before the clock moves means completion never fires, so the script list stays
        // empty.
        RecordUtils.recordContentPlayStop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Engine.drain();
        assertEquals(List.of(), Engine.scripts());
    }
}
