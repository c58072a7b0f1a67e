/*
 * Puts a keyword at the front of the stored search history and publishes the resulting list to
 * historyKeywords. The history is read from MMKV as an indexed series of JSON-string entries. A
 * read failure is reported to Crashlytics and those entries are deleted. A list capped at 10, with
 * the keyword first, is then saved through KeyValueStore. Everything runs inside fetchTracker's
 * run block, whose last value becomes the LiveData value, and fetchTracker must be non-null.
 */
package app.news.search

import android.text.TextUtils
import app.support.KeyValueStore
import com.facebook.internal.GsonProvider
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.google.firebase.crashlytics.FirebaseCrashlytics
import localnews.api.UserCenter

internal class AddSearchHistoryCoroutine(private val viewModel: SearchViewModel, private val keyword: String) {

    fun execute() = with(viewModel) {
        historyKeywords.value = fetchTracker!!.run {
            val keyword = keyword

            var cacheList = ArrayList<String>()
            var temp: String = ""
            var thr: Throwable? = null
            // The do-while(false) with break runs the body once, and any throw from the loop is
            // caught and kept in thr.
            do {

                try {
                    var count = try {
                        // The count key holds how many indexed entries exist; an exception while
                        // reading it counts as zero.
                        MMKV.defaultMMKV().decodeInt("key_cache_search_history_list_array_index")
                    } catch (e: Exception) {
                        e.toString()
                        0
                    }
                    for (i in 0 until count) {
                        var key = "key_cache_search_history_list" + i
                        temp =  try {
                                        MMKV.defaultMMKV().decodeString(key) ?: ""
                                    } catch (e: Exception) {
                                        e.toString()
                                        ""
                                    }

                        if (!TextUtils.isEmpty(temp)) {
                            var gson = GsonProvider.getGson()
                            // Each entry is decoded from JSON as a single String, and a malformed
                            // entry throws into the outer catch.
                            cacheList.add(gson.fromJson(temp, object : TypeToken<String>() {}.type))
                        }
                    }
                } catch (e1: Throwable) {
                    thr = e1
                }
                break
            } while (false)
            // On a read failure, report it and drop the whole cached history
            thr?.let { throwable ->
                do {
                    try {
                        FirebaseCrashlytics.getInstance().apply {
                            setCustomKey(
                                "User",
                                UserCenter.user?.toString() ?: ""
                            )
                            setCustomKey(
                                "Data",
                                "MMKV getArray key key_cache_search_history_list, " +
                                        "tempValue ${temp}, " +
                                        "class ${String::class}"
                            )
                            recordException(throwable)
                        }
                        // The count is read again so that every key from 0 to count-1 is removed,
                        // then the count key itself; errors during this cleanup are swallowed.
                        var from = MMKV.defaultMMKV()
                        var count = try {
                            MMKV.defaultMMKV().decodeInt("key_cache_search_history_list_array_index")
                        } catch (e: Exception) {
                            e.toString()
                            0
                        }
                        for (i in 0 until count) {
                            var key = "key_cache_search_history_list" + i
                            from.removeValueForKey(key)
                        }
                        from.removeValueForKey("key_cache_search_history_list_array_index")
                    } catch (e: Exception) {
                        e.toString()
                    }
                    break
                } while (false)
            }

            // An empty keyword skips saving, and whatever was read, even a partial read before a
            // failure, is published as it is.
            if (keyword.isNotEmpty()) {
                var token = ArrayList<String>().apply {
                    add(keyword)
                }
                cacheList.forEach {
                    // For example, keyword "b" with stored [a, b, c] gives [b, a, c]: older copies
                    // of the keyword are dropped and at most 9 old entries follow it.
                    if (token.size < 10 && it != keyword) {
                        token.add(it)
                    }
                }

                KeyValueStore.instance.putList("key_cache_search_history_list", token)
                cacheList = token
            }
            cacheList
        }
    }
}
