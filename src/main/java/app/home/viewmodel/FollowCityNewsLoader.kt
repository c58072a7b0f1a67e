/*
 * Loads news for one followed city in two steps: it first requests the city's news entries, then
 * fetches their full records by id. Blocked items are dropped, posts become post items and all
 * others become common news items, and the filled NewsLiveData is posted to
 * followCityNewsLiveData.
 */
package app.home.viewmodel

import app.support.BlockHelper
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum

internal suspend fun NewsViewModel.loadFollowCityNews(
    cityCode: String,
    data: NewsLiveData
) {
    val cityNews = newsRepository.getCityNews(cityCode, 20)

    val newsIds = cityNews.map { it.newsId }

    val news = newsRepository.getNewsByIds(cityCode, newsIds)
        .filter { !BlockHelper.isNewsBlocked(it) }
        .map {
            if (it.objType == ObjTypeEnum.Post.type) {
                NewsModel.NorPostItem(it.also { it.realPostContent })
            } else {
                NewsModel.CommonNewsItem(it)
            }
        }

    data.loadKey = 2
    // An empty list after filtering, including one where every item was blocked, is flagged the
    // same way as a missing network.
    data.noNetWork = news.isEmpty()
    data.news = news
    hasMoreFollowCity = true
    followCityNewsLiveData.postValue(data)
}
