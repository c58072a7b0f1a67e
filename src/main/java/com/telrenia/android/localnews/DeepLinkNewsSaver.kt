/*
 * Stores a deep-linked news item, reads it back and caches the stored copy as JSON under
 * "deep_link_news" in MMKV, removing that key when the read finds nothing.
 */
package com.telrenia.android.localnews

import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.model.News
import com.tencent.mmkv.MMKV
import repository.newsdb.NewsRepository
import app.support.Analytics

class DeepLinkNewsSaver(private var news: News) {

    suspend fun save() {
        news.detailNewsSetContent()
        NewsRepository.instance.insertNews(news)
        // The cache holds what the repository returns, not the in-memory object.
        val cacheNews = NewsRepository.instance.queryNews(news.newsId, news.type, news.newsType)
        try {
            val mmkv = MMKV.defaultMMKV()
            if (null == cacheNews) {
                mmkv.removeValueForKey("deep_link_news")
            } else {
                val json = GsonProvider.getGson().toJson(cacheNews)
                try {
                    MMKV.defaultMMKV().encode("deep_link_news", json)
                } catch (e: Exception) {
                    e.toString()
                }
            }
        } catch (e: Exception) {
            e.toString()
        }
        // Set after the MMKV step whatever its outcome, since its exceptions are caught.
        Analytics.deepLinkNewsId = news.newsId
    }
}
