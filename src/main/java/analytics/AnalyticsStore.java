/*
 * Static helpers that read, write and remove long and string values in the default MMKV instance,
 * with callers passing their own keys and defaults.
 */
package analytics;

import com.tencent.mmkv.MMKV;

/**
 * The event reporter's key-value store (MMKV).
 */
public final class AnalyticsStore {
    private AnalyticsStore() {
    }

    public static long getLong(String key, long defaultValue) {
        // The given default comes back when the key is absent.
        return MMKV.defaultMMKV().decodeLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void putString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void remove(String key) {
        MMKV.defaultMMKV().removeValueForKey(key);
    }
}
