/*
 * Supplies the history-today news item to NewsViewModel. A copy saved in MMKV under four hours ago
 * is posted straight away; otherwise the item is requested, stored through newsRepository, read
 * back and posted to newsResultLiveData as open flag, today flag and news. The cache is rewritten
 * only when the response is both open and from today. Any thrown error is printed and nothing is
 * posted.
 */
package app.home.viewmodel

import localnews.api.UserSingleton
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.model.News
import com.tencent.mmkv.MMKV
import app.support.KeyValueStore
import java.util.concurrent.TimeUnit

suspend fun NewsViewModel.getHistoryTodayNews() {
    try {
        // A failed read falls back to 0, which makes the age check below treat the cache as stale.
        val lastCheckHistoryNewsOpenTime by lazy(LazyThreadSafetyMode.NONE) {
            try {
                MMKV.defaultMMKV().decodeLong("key_last_check_history_news_open_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
        }
        val lastCheckHistoryNewsNews by lazy(LazyThreadSafetyMode.NONE) {
            try {
                // An empty or unparseable stored string yields null, so the cached branch falls
                // through to the network request.
                GsonProvider.getGson().fromJson(
                    try {
                        MMKV.defaultMMKV().decodeString("key_last_check_history_news_news") ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }, News::class.java
                ) as News?
            } catch (e: Exception) {
                e.toString()
                null
            }
        }
        // Reuse the cached news if the last check was less than four hours ago
        if (System.currentTimeMillis() - lastCheckHistoryNewsOpenTime < TimeUnit.HOURS.toMillis(4)) {
            val value = lastCheckHistoryNewsNews
            if (value != null) {
                newsResultLiveData.postValue(Triple(true, true, value))
                return
            }
        }
        val result = UserSingleton.request { getHistoryTodayNews(hashMapOf()) }
        val response = result.data
        val error = result.error
        // Network errors or an empty response end the call without posting anything.
        if (error != null || response == null) {
            return
        }
        val historyTodayNewsResponse = response.data
        if (historyTodayNewsResponse == null || historyTodayNewsResponse.openFlag != 1) {
            return
        }
        val list = historyTodayNewsResponse.list
        if (list == null || list.isEmpty()) {
            return
        }
        val news = list[0]
        // resetNewsId runs before insertion so the query below looks up the newsId it leaves on
        // the item, under type historyToday.
        news.resetNewsId()
        news.type = "historyToday"
        newsRepository.insertNews(news)
        val newsLocal = newsRepository.queryNews(news.newsId, "historyToday")
        if (newsLocal != null) {
            if (
                historyTodayNewsResponse.openFlag == 1
                && historyTodayNewsResponse.isToday == 1
            ) {
                KeyValueStore.putLong(
                    "key_last_check_history_news_open_time",
                    System.currentTimeMillis()
                )
                KeyValueStore.putObject("key_last_check_history_news_news", newsLocal)
            }
            newsResultLiveData.postValue(
                Triple(
                    historyTodayNewsResponse.openFlag == 1,
                    historyTodayNewsResponse.isToday == 1,
                    newsLocal
                )
            )
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
