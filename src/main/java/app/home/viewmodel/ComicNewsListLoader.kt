/*
 * Fetches the "comics" news list, wraps each entry as a comic item, sets hasMoreComics and posts
 * the filled data to localNewsLiveData.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel

internal suspend fun NewsViewModel.loadComicNewsList(data: NewsLiveData) {
    val news = newsRepository.getNewsListByType("comics")

    data.news = news.map {
            NewsModel.ComicsItem(it)
        }

    hasMoreComics = true
    localNewsLiveData.postValue(data)
}
