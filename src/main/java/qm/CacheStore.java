/*
 * Wraps one private SharedPreferences file, opened through AppContextHolder's context on every
 * call. Objects go in and out as JSON strings through Gson.
 */
package qm;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.internal.GsonProvider;

import pm.AppContextHolder;

/** The ad config's small key-value store; objects are kept as JSON. */
public final class CacheStore {
    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences("ad_config_cache", Context.MODE_PRIVATE);
    }

    public static <T> T getObject(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        // A missing key and JSON that Gson cannot read as type both yield null.
        try {
            return json == null ? null : GsonProvider.getGson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void putObject(String key, Object value) {
        putString(key, GsonProvider.getGson().toJson(value));
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        // An absent key reads as 0.
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
