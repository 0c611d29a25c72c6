package io.sentry.cache.tape;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the crash reporter's file queue.
 */
public final class i_2 {
    public final File file;
    public final RandomAccessFile raf;
    public final int maxElements;

    /**
     * Only stores its arguments; unlike the crash reporter's real file queue, it reads no queue
     * header from the file.
     */
    public i_2(File file, RandomAccessFile raf, int maxElements) throws IOException {
        this.file = file;
        this.raf = raf;
        this.maxElements = maxElements;
    }

    /** Opens the queue file. */
    public static RandomAccessFile d(File file) throws IOException {
        return new RandomAccessFile(file, "rwd");
    }
}
