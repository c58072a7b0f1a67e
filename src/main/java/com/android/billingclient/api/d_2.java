package com.android.billingclient.api;

import com.tencent.mmkv.MMKV;

/**
 * The event reporter's key-value store (MMKV).
 */
public final class d_2 {
    private d_2() {
    }

    public static long l(String key, long defaultValue) {
        return MMKV.defaultMMKV().decodeLong(key, defaultValue);
    }

    public static String n(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static void p(String key, long value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void q(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void r(String key) {
        MMKV.defaultMMKV().removeValueForKey(key);
    }
}
