/*
 * Checks Utility.unzip on a small real archive and on a file that is no zip. Both outcomes arrive
 * as a cc.vv.file.unzipResult script carrying the archive path and 1 for success or 0 for failure.
 * The unzip() helper polls Engine.scripts because the result shows up after Utility.unzip returns.
 */
package com.tellanix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tellanix.hanzi.Engine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UnzipTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unzipPutsEveryEntryUnderDstAndReportsSuccess() throws Exception {
        Engine.launch();
        File zip = tmp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Directory entries end in "/" and get no bytes; each file holds its own name, so
            // content checks show which entry went where, and the empty directory must still be
            // created.
            for (String name : new String[] {"res/", "res/empty/", "res/a.json", "main.js"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.endsWith("/") ? new byte[0] : name.getBytes());
            }
        }
        File dst = tmp.newFolder("out");

        // The zip path appears in the script exactly as File.toString prints it, inside quotes.
        assertEquals("cc.vv.file.unzipResult(\"" + zip + "\",1)", unzip(zip, dst));
        assertEquals("res/a.json", Files.readString(new File(dst, "res/a.json").toPath()));
        assertEquals("main.js", Files.readString(new File(dst, "main.js").toPath()));
        assertTrue(new File(dst, "res/empty").isDirectory());
    }

    @Test
    public void aFileThatIsNoZipReportsFailureForItsPath() throws Exception {
        Engine.launch();
        File bad = tmp.newFile("bad.zip");
        // Plain text with no zip structure must produce 0 while still naming the file's path.
        Files.writeString(bad.toPath(), "no \"zip\" here");

        assertEquals("cc.vv.file.unzipResult(\"" + bad + "\",0)", unzip(bad, tmp.newFolder("out")));
    }

    private static String unzip(File zip, File dst) throws InterruptedException {
        Utility.unzip(zip.getPath(), dst.getPath());
        // Up to 200 rounds of 25 ms, about five seconds, draining before each look so a result
        // already queued is found without sleeping.
        for (int i = 0; i < 200; i++) {
            Engine.drain();
            for (String script : Engine.scripts()) {
                if (script.startsWith("cc.vv.file.unzipResult")) {
                    return script;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no unzipResult");
    }
}
