package com.telrenia.android.localnews.ui.home.news

import com.telrenia.android.localnews.model.News
import localnews.api.UserSingleton
import repository.newsdb.NewsRepository

/**
 * Fetches the news of one listen-news entry (data id and type), stores each item and returns the
 * stored copies. A failed request throws, so the caller can show its no-network view.
 */
suspend fun NewsRepository.loadTopNews(dataId: String, type: Int, daytime: Long): List<News> {
    val params = hashMapOf<String, Any>("data_id" to dataId, "type" to type)
    val result = UserSingleton.request { getDailyTopNewsList(params) }
    result.error?.let { throw it }
    val response = result.data ?: throw IllegalStateException("no listen news for $dataId at $daytime")
    val requestId = response.requestId ?: ""
    return response.data?.dailyTopNews?.list.orEmpty().mapNotNull { news ->
        news.requestId = requestId
        news.newsType = news.mediaId.toString()
        news.type = "type_listen_news_list"
        insertNews(news)
        getNewsById(news.newsId)?.also { it.requestId = requestId }
    }
}
