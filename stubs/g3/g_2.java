package g3;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the crash reporter's file-stream instrumentation: it returns the stream it gets.
 */
public final class g_2 {
    public static FileOutputStream u(File file, FileOutputStream stream, boolean append) {
        return stream;
    }
}
