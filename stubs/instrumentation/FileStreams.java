package instrumentation;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the crash reporter's file-stream instrumentation: it returns the stream it gets.
 */
public final class FileStreams {
    public static FileOutputStream wrap(FileOutputStream stream, File file) {
        return stream;
    }
}
