/*
 * Checks Utility.goUpdate end to end against a local HTTP server. The APK is downloaded to
 * update/app.apk in the cache, a ProgressDialog tracks it, and on success an install intent is
 * started through the file provider. Tests add server paths for a 404, a redirect, a connection
 * dropped halfway and a stalled body. The download runs off the main thread, so awaitDialogClosed
 * idles the main looper and sleeps in turns until the dialog closes. DownloadService.isCancelled
 * reports a cancel made from the dialog.
 */
package com.tellanix.common.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tellanix.common.update.service.DownloadService;
import com.tellanix.common.util.Utility;
import com.tellanix.hanzi.Engine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * A 1 MiB payload whose first half is zero and second half is 7, so halves joined at the wrong
     * offset no longer match byte for byte.
     */
    private static final byte[] APK = new byte[1 << 20];
    private static final int HALF = APK.length / 2;

    private Application app;
    private HttpServer server;
    /**
     * Range header of the latest request to the flaky path; null when that request had none.
     */
    private String rangeAsked;

    static {
        Arrays.fill(APK, HALF, APK.length, (byte) 7);
    }

    @Before
    public void setUp() throws Exception {
        Engine.launch();
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The normal path serves the whole array with a correct Content-Length.
        server.createContext("/files/app.apk", ex -> send(ex, 200, APK.length, 0, APK.length));
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void send(HttpExchange ex, int code, long length, int from, int to) throws IOException {
        // With HttpServer a length of -1 means no body and 0 means a chunked body of unknown size.
        ex.sendResponseHeaders(code, length);
        ex.getResponseBody().write(APK, from, to - from);
        ex.close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private File apk() {
        // Must match where goUpdate writes: the external cache when present, else the internal
        // cache.
        File cache = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        return new File(cache, "update/app.apk");
    }

    /** Runs the main looper until the progress dialog has been shown and closed. */
    private static ProgressDialog awaitDialogClosed() throws InterruptedException {
        // Up to 400 rounds of 25 ms, about ten seconds; a dialog not yet shown counts as
        // unfinished, so it must appear and then close.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && !dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("dialog not closed");
    }

    @Test
    public void goUpdateDownloadsWithProgressAndAsksToInstall() throws Exception {
        Utility.goUpdate(url("/files/app.apk"));
        // A finished download leaves the bar at 100 when the dialog closes.
        assertEquals(100, awaitDialogClosed().getProgress());
        assertArrayEquals(APK, Files.readAllBytes(apk().toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.tellanix.hanzi.fileprovider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent hands the APK over as a content URI, so the receiver needs the read
        // grant to open it.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void notFoundReportsErrorAndClosesDialog() throws Exception {
        Utility.goUpdate(url("/missing/app.apk"));
        awaitDialogClosed();
        // The HTTP status only shows up in the log text, as code=404; no install intent follows.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("code=404")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void redirectIsFollowed() throws Exception {
        server.createContext("/latest/app.apk", ex -> {
            ex.getResponseHeaders().add("Location", "/files/app.apk");
            // No body is sent; the client must follow Location to /files/app.apk itself.
            send(ex, 302, -1, 0, 0);
        });
        Utility.goUpdate(url("/latest/app.apk"));
        awaitDialogClosed();
        assertArrayEquals(APK, Files.readAllBytes(apk().toPath()));
    }

    @Test
    public void brokenConnectionResumesWithRange() throws Exception {
        server.createContext("/flaky/app.apk", ex -> {
            rangeAsked = ex.getRequestHeaders().getFirst("Range");
            if (rangeAsked == null) {
                // Length 0 announces a chunked body; throwing after half the bytes cuts the
                // exchange mid-stream, so the client sees a broken transfer rather than a clean
                // end.
                ex.sendResponseHeaders(200, 0);
                ex.getResponseBody().write(APK, 0, HALF);
                ex.getResponseBody().flush();
                throw new IllegalStateException("connection dropped mid-body");
            }
            // The resumed answer is a 206 whose Content-Range starts at HALF, 524288, and the file
            // must still equal APK, so the client appends rather than restarts.
            ex.getResponseHeaders().add("Content-Range", "bytes " + HALF + "-" + (APK.length - 1) + "/" + APK.length);
            send(ex, 206, APK.length - HALF, HALF, APK.length);
        });
        Utility.goUpdate(url("/flaky/app.apk"));
        awaitDialogClosed();
        // The retry must ask for the rest from exactly byte 524288, with an open end.
        assertEquals("bytes=" + HALF + "-", rangeAsked);
        assertArrayEquals(APK, Files.readAllBytes(apk().toPath()));
    }

    @Test
    public void closingTheDialogStopsTheDownload() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch served = new CountDownLatch(1);
        server.createContext("/slow/app.apk", ex -> {
            try {
                // The whole length is promised but only half is written until release is counted
                // down, leaving the download stalled with progress above zero.
                ex.sendResponseHeaders(200, APK.length);
                ex.getResponseBody().write(APK, 0, HALF);
                ex.getResponseBody().flush();
                release.await();
                ex.getResponseBody().write(APK, HALF, HALF);
            } catch (IOException | InterruptedException ignored) {
                // the client has gone
            } finally {
                served.countDown();
            }
        });
        Utility.goUpdate(url("/slow/app.apk"));
        ProgressDialog dialog = null;
        // Waits until the dialog exists and shows some progress, so the cancel lands mid-download.
        for (int i = 0; i < 400 && (dialog == null || dialog.getProgress() == 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(DownloadService.isCancelled());

        // The server finishes only after the cancel; the sleep and idle give the client time to
        // act on data it must now ignore.
        release.countDown();
        served.await();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // A cancelled download leaves only a partial file and starts no install.
        assertTrue(apk().length() < APK.length);
    }
}
