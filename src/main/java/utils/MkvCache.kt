package utils

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * Lists in MMKV, one JSON string per element under key + index, and the count under
 * key + "_array_index". A failed write is only logged.
 */
object MkvCache {
    fun <T> putList(key: String, list: List<T>) {
        try {
            val mmkv = MMKV.defaultMMKV()
            val gson = Gson()
            list.forEachIndexed { i, item -> mmkv.encode("$key$i", gson.toJson(item)) }
            mmkv.encode("${key}_array_index", list.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
