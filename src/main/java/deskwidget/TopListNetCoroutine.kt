/*
 * Requests widget news from NewsApi, sending the cached previous ids only when they were cached
 * today, plus the user's city setting or an empty string.
 */
package deskwidget

import localnews.api.NewsApi
import localnews.api.UserCenter
import com.telrenia.android.localnews.network.req.ForWidgetReq
import util.EventUtil

suspend fun topListNetCoroutine(newsApi: NewsApi): Any? {
        var preIds: String = ""
        val cache = NewsDeskWidgetHelper.getWidgetCache()
        val cacheTime: Long = cache.cacheTime
        val now = System.currentTimeMillis()
        if (EventUtil.isSameDay(cacheTime, now)) {
            preIds = cache.cacheValue
        }
        // Without today's ids, the cached top list is cleared and saved before the request.
        if (preIds.isEmpty()) {
            val topCache = NewsDeskWidgetHelper.getWidgetCache()
            synchronized(topCache.lock) {
                topCache.topNewsIds.clear()
            }
            topCache.save()
        }
        var showId: String? = null
        val user = UserCenter.getUser()
        if (user != null) {
            showId = user.userCityShow
        }
        // A missing user and a null userCityShow both send an empty string.
        if (showId == null) {
            showId = ""
        }
        val req = ForWidgetReq(preIds, showId)
        return newsApi.getWidgetNews(req)
    }
