/*
 * Wraps the default MMKV instance in typed getters and setters that catch and log exceptions, so
 * reads fall back to a default (empty string, false, 0 or the supplied value) instead of throwing,
 * and writes fail silently. Objects are stored as Gson JSON strings through putString. Lists have
 * two layouts: putList spreads elements over indexed keys plus a count key, while putListV2 writes
 * the whole list as one JSON string under the key itself, so the two cannot be mixed for one key.
 * Failures in the list writers are reported through Logger with the key, size and content
 * attached.
 */
package app.support

import com.blankj.utilcode.util.LogUtils
import com.facebook.internal.GsonProvider.getGson
import com.tencent.mmkv.MMKV
import crash.Logger
import localnews.api.UserCenter

/** The same store under the name some callers use. */
typealias AppPrefs = KeyValueStore

object KeyValueStore {

    /**
     * Returns the object itself, so KeyValueStore.instance and KeyValueStore reach the same store.
     */
    val instance: KeyValueStore
        get() = this

    /**
     * A null bean removes the key instead of storing JSON; otherwise the bean is serialized with
     * Gson and written through putString, whose own catch handles a failed write.
     */
    fun <T> putObject(key: String, bean: T) {
        try {
            val mmkv = MMKV.defaultMMKV()
            if (bean == null) {
                mmkv.removeValueForKey(key)
            } else {
                putString(key, getGson().toJson(bean))
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    /**
     * A missing key and a read failure both yield the empty string, so callers cannot tell an
     * absent value from a stored empty one.
     */
    fun getString(key: String): String {
        try {
            return MMKV.defaultMMKV().decodeString(key) ?: ""
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        return ""
    }

    /**
     * Behaves like getBooleanOrDefault: the default comes back both when the key is absent and
     * when decoding throws.
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        try {
            return MMKV.defaultMMKV().decodeBool(key, defaultValue)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        return defaultValue
    }

    /**
     * A read failure gives 0f, the same value MMKV returns for a missing key here, so zero and
     * absent look alike.
     */
    fun getFloat(key: String): Float {
        try {
            return MMKV.defaultMMKV().decodeFloat(key)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        return 0f
    }

    /**
     * A read failure gives 0, the same as a missing key.
     */
    fun getInt(key: String): Int {
        try {
            return MMKV.defaultMMKV().decodeInt(key)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        return 0
    }

    /**
     * Write failures are only logged, so callers get no signal that the value was not saved.
     */
    fun putString(key: String, value: String) {
        try {
            MMKV.defaultMMKV().encode(key, value)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        try {
            MMKV.defaultMMKV().encode(key, value)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    fun putFloat(key: String, value: Float) {
        try {
            MMKV.defaultMMKV().encode(key, value)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    fun putInt(key: String, value: Int) {
        try {
            MMKV.defaultMMKV().encode(key, value)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }


    fun getBooleanOrDefault(key: String, defaultValue: Boolean): Boolean {
        try {
            return MMKV.defaultMMKV().decodeBool(key, defaultValue)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        return defaultValue
    }

    fun getIntOrDefault(key: String, defaultValue: Int): Int {
        try {
            return MMKV.defaultMMKV().decodeInt(key, defaultValue)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        return defaultValue
    }

    /**
     * Delegates to getLongOrDefault.
     */
    fun getLong(key: String, defaultValue: Long): Long = getLongOrDefault(key, defaultValue)

    fun getLongOrDefault(key: String, defaultValue: Long): Long {
        try {
            return MMKV.defaultMMKV().decodeLong(key, defaultValue)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        return defaultValue
    }

    fun putLong(key: String, value: Long) {
        try {
            MMKV.defaultMMKV().encode(key, value)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    /**
     * A failure reads as false, the same as an absent key.
     */
    fun containsKey(key: String): Boolean {
        try {
            return MMKV.defaultMMKV().containsKey(key)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        return false
    }

    fun remove(key: String?) {
        try {
            MMKV.defaultMMKV().removeValueForKey(key)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    // Each element is stored as JSON under key + index, the element count under key + "_array_index"
    fun <T> putList(
        key: String,
        list: List<T>?
    ) {
        try {
            //需要修改的map
            val mmkv = MMKV.defaultMMKV()
            //原size
            val oldSize = getInt(key + "_array_index")
            // oldSize comes from getInt, so a missing count reads as 0 and nothing is removed.
            if (oldSize >= 0) {
                // Old element keys are cleared first so a shorter list leaves no stale entries:
                // old size 5, new size 2 removes key0 to key4, then writes key0 and key1 and a
                // count of 2.
                for (i in 0 until oldSize) {
                    //移除存在的余额元素
                    mmkv.removeValueForKey(key + i)
                }
            }
            // 若list为空  则先移除之前的内容然后直接return
            if (list.isNullOrEmpty()) {
                // The count is reset to 0 so a later read sees an empty list.
                putInt(key + "_array_index", 0)
                return
            }

            //重新加入到原先的map里面
            for (j in list.indices) {
                // Each element goes through putString, which catches its own exceptions, so a
                // failed element is logged and the loop continues before the count is written.
                putString(key + j, getGson().toJson(list[j]))
            }
            //保存队列的原始map的大小
            putInt(key + "_array_index", list.size)
        } catch (t: Throwable) {
            // The catch takes any Throwable; the user and the list's size and text are attached as
            // custom keys before the exception is recorded, and a failure while reporting is only
            // logged.
            try {
                Logger.getInstance().setCustomKey("User", UserCenter.getUser()?.toString() ?: "")
                Logger.getInstance().setCustomKey(
                    "Data",
                    "key $key, list ${list?.size}  content ${list?.toString()}"
                )
                Logger.getInstance().recordException(t)
            } catch (e: Exception) {
                LogUtils.e(e)
            }
        }
    }

    /**
     * Stores the whole list as one JSON string under the key itself and leaves putList's indexed
     * keys and count untouched; Gson turns a null list into the text null.
     */
    fun <T> putListV2(key: String, list: List<T>?) {
        try {
            //需要修改的map
            val mmkv = MMKV.defaultMMKV()
            //重新加入到原先的map里面
            mmkv.encode(key, getGson().toJson(list))
        } catch (t: Throwable) {
            // Reports the same way as putList, with the data text prefixed putArrayV2.
            try {
                Logger.getInstance().setCustomKey("User", UserCenter.getUser()?.toString() ?: "")
                Logger.getInstance().setCustomKey(
                    "Data",
                    "putArrayV2 key $key, list ${list?.size}  content ${list?.toString()}"
                )
                Logger.getInstance().recordException(t)
            } catch (e: Exception) {
                LogUtils.e(e)
            }
        }
    }
}
