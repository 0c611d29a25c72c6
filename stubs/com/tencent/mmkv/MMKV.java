package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for Tencent's MMKV key-value store, whose native library does not load here: the
 * default store is a properties file under the app's files folder, read and written on every call.
 */
public class MMKV {
    private static File rootDir;

    private final File file;

    private MMKV(File file) {
        this.file = file;
    }

    /** Sets the store's folder, files/mmkv, and returns its path. */
    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        return rootDir.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return new MMKV(new File(rootDir, "mmkv.default"));
    }

    public boolean encode(String key, int value) {
        return put(key, Integer.toString(value));
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public int decodeInt(String key) {
        String value = load().getProperty(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    public String decodeString(String key, String defaultValue) {
        return load().getProperty(key, defaultValue);
    }

    private boolean put(String key, String value) {
        synchronized (MMKV.class) {
            Properties values = load();
            values.setProperty(key, value);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                values.store(out, null);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    private Properties load() {
        Properties values = new Properties();
        synchronized (MMKV.class) {
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    values.load(in);
                } catch (IOException e) {
                    // An unreadable file reads as whatever part of it loaded.
                }
            }
        }
        return values;
    }
}
