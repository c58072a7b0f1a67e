/*
 * Wipes locally stored state tied to the signed-in account. MMKV keys are zeroed or removed, the
 * temp share image directory under the cache dir is deleted, KeyValueStore entries and the
 * followed-news table are emptied, and push notifications and block lists are cleared. Each MMKV
 * access has its own try, so one failure does not stop the rest. The other steps are unguarded, so
 * an exception in one of them leaves every later step undone.
 */
package app.support

import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import notification.PushNotificationBuilder
import com.telrenia.android.localnews.utils.MediaFollowCache
import com.tencent.mmkv.MMKV
import com.blankj.utilcode.util.FileUtils
import java.io.File
import repository.newsdb.NewsRepository

object LoginDataCleaner {

    val store: NewsRepository = NewsRepository.instance

    suspend fun cleanData() {
        try {
            MMKV.defaultMMKV().encode("key_last_check_history_news_open_time", 0L)
        } catch (e: Exception) {
            e.toString()
        }

        try {
            MMKV.defaultMMKV().removeValueForKey("key_news_desk_widget_cache_info")
        } catch (e: Exception) {
            e.toString()
        }

        File(
            NewsApplication.getInstance().cacheDir.absolutePath +
                File.separator + "temp_share_image"
        ).apply {
            FileUtils.delete(this)
        }

        KeyValueStore.apply {
            putObject("key_local_service", null)
            putList("key_consume_category", emptyList<Any>())

            // The media follow reset runs here only when the stored filter type is 1; for any
            // other value the media request sequence and follow cache are kept.
            if (getInt("media_show_filter_type") == 1) {
                putInt("media_req_sequence", 0)
                cleanMediaFollow()
            }
        }

        NewsDb.getInstance(NewsApplication.getInstance()).followNewsDao().clearAll()

        try {
            MMKV.defaultMMKV().encode("key_category_last_update_time_v2", 0L)
        } catch (e: Exception) {
            e.toString()
        }

        PushNotificationBuilder.clear()

        // 切换城市选择记录
        try {
            MMKV.defaultMMKV().removeValueForKey("history_select_city")
        } catch (e: Exception) {
            e.toString()
        }

        // open screen token
        try {
            MMKV.defaultMMKV().removeValueForKey("key_for_open_screen_token")
        } catch (e: Exception) {
            e.toString()
        }

        BlockHelper.clearBlockLists()
    }

    suspend fun cleanMediaFollow() {
        // clean media list
        synchronized(MediaFollowCache.list) {
            // List and map are cleared inside the same lock on the list, so code synchronizing on
            // that list never sees one emptied and the other still full.
            MediaFollowCache.list.clear()
            MediaFollowCache.map.clear()
        }

        try {
            MMKV.defaultMMKV().encode("key_media_fresh_time", 0L)
        } catch (e: Exception) {
            e.toString()
        }
        try {
            MMKV.defaultMMKV().encode("media_follow_req_sequence", 0L)
        } catch (e: Exception) {
            e.toString()
        }

        store.clearFollowCache()
    }
}
