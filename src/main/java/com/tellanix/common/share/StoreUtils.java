/*
 * Stores and reads ints and strings in the default MMKV instance, fetched anew on each call.
 */
package com.tellanix.common.share;

import com.tencent.mmkv.MMKV;

public class StoreUtils {
    public static void nativeSaveInt(String key, int value) {
        MMKV kv = MMKV.defaultMMKV();
        kv.encode(key, value);
    }

    public static int nativeLoadInt(String key) {
        MMKV kv = MMKV.defaultMMKV();
        // A missing key yields 0, the MMKV default, so a stored 0 cannot be told apart from an
        // absent key.
        return kv.decodeInt(key);
    }

    public static void nativeSaveString(String key, String value) {
        MMKV kv = MMKV.defaultMMKV();
        kv.encode(key, value);
    }

    public static String nativeLoadString(String key) {
        MMKV kv = MMKV.defaultMMKV();
        // A missing key yields an empty string rather than null.
        return kv.decodeString(key, "");
    }
}
