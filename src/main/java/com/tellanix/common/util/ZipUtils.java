/*
 * Extracts every entry of a zip file under an output folder, keeping each entry's relative path
 * and overwriting files that already exist.
 */
package com.tellanix.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip 解压
 */
public class ZipUtils {

    /**
     * 将 zip 文件的所有条目（含文件夹）解压到目标路径
     *
     * @param zipFileString zip文件路径
     * @param outPathString 解压目标路径
     * @throws IOException zip文件损坏或无法写入时
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws IOException {
        // The ZipFile is closed when the loop ends or throws. An entry that fails leaves the
        // earlier entries extracted.
        try (ZipFile zipFile = new ZipFile(zipFileString)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(outPathString, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made for files too, since an archive may list a file without
                // a separate entry for its folder.
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream out = new FileOutputStream(target)) {
                    // transferTo copies until the end of the entry. FileOutputStream has already
                    // truncated any existing file at the target.
                    in.transferTo(out);
                }
            }
        }
    }
}
