/*
 * Downloads for-you news for offline reading. startDownload pages through the api until the stored
 * count is reached, saves each item and marks it offline. It posts an OfflineEvent before, during
 * and after the save loop. isDownloading blocks a second start while one run is active, and it is
 * cleared in finally.
 */
package com.telrenia.android.localnews.ui.news.offline

import app.news.offline.DownloadCountListener
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.OfflineEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.OfflineNews
import com.telrenia.android.localnews.network.req.ForyouNewsReq
import com.tencent.mmkv.MMKV
import localnews.api.UserSingleton
import repository.newsdb.NewsRepository

/**
 * Offline download: fetches the chosen number of for-you news, stores them for offline reading and
 * reports progress through OfflineEvent (0 start, 1 progress, 2 done, 3 no news).
 */
object CitySearchFragment {

    @Volatile
    var isDownloading = false

    /** A download is running, so the settings screen hides its download button. */
    val isGoogle: Boolean
        get() = isDownloading

    suspend fun startDownload() {
        if (isDownloading) return
        isDownloading = true
        try {
            val count = try {
                // Uses the stored count, or 60 when it is unset or the read throws.
                MMKV.defaultMMKV().decodeInt(DownloadCountListener.KEY, 60)
            } catch (e: Exception) {
                60
            }
            val list = ArrayList<News>()
            var page = 0
            var token = ""
            // Fetching stops once count is reached, or when a response has null data or an empty
            // list. Each page's token goes into the next request.
            while (list.size < count) {
                val data = UserSingleton.api.getForUserNews(ForyouNewsReq(page = page, token = token)).data ?: break
                if (data.list.isEmpty()) break
                list.addAll(data.list)
                token = data.token
                page++
            }
            // take drops the overshoot. With a count of 60 and pages of 25, three pages give 75
            // items and 60 are kept.
            val news = list.take(count)
            if (news.isEmpty()) {
                post(OfflineEvent(3))
                return
            }
            post(OfflineEvent(0, news.size, 0))
            val repository = NewsRepository.instance
            news.forEachIndexed { index, item ->
                repository.saveNews(item)
                repository.database.offlineNewsDao().insertAll(listOf(OfflineNews(item.newsId)))
                // Progress is 1-based: after the first item it reports 1 of news.size.
                post(OfflineEvent(1, news.size, index + 1))
            }
        } catch (e: Exception) {
            e.toString()
        } finally {
            isDownloading = false
            // Posted after every run that got past the guard, including the no-news return and a
            // failed run.
            post(OfflineEvent(2))
        }
    }

    suspend fun clearCache() {
        NewsRepository.instance.clearOfflineCache()
    }

    private fun post(event: OfflineEvent) {
        EventBusHolder.get()?.post(false, OfflineEvent::class.java.name, event)
    }
}
