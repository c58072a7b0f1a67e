/*
 * Handles one page of recommended news for the detail view model. Weather items are filled,
 * reloaded from the repository and posted straight to relatedNewsLiveData. In other categories the
 * page is saved, stored recommendations are reloaded and filtered by the block check, and fewer
 * than ten survivors trigger another request while a later page exists.
 */
package app.newsdetail2

import app.support.BlockHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.req.RecommendNewsReq
import detail.NewsDetailViewModel

internal class RecommendFromNetCoroutine(
    private val category: String?,
    private val owner: NewsDetailViewModel,
    private val initialNews: News,
    private val sourceTag: String?,
    private val initialRequest: RecommendNewsReq) {

    suspend operator fun invoke(pageResponse: PageResponse) {
        val newsRepository = owner.newsRepository
        val weatherNews: ArrayList<News> = ArrayList<News>()
        val newsList = pageResponse.list
        if (newsList != null) {
            for (news in newsList) {
                // This must run before the lookup below, which reads news.newsId.
                news.resetNewsId()
                if (this.category == "weather") {
                    newsRepository.fillNewsDetail(news)
                    val savedNews = newsRepository.loadNewsById(news.newsId)
                    if (savedNews != null) {
                        weatherNews.add(savedNews)
                    }
                }
            }
            if (this.category != "weather") {
                newsRepository.saveRecommendNews(newsList, this.initialNews, this.sourceTag, this.category)
            }
        }
        if (this.category == "weather") {
            this.owner.relatedNewsLiveData.postValue(weatherNews)
            // Weather results skip the database filter. A null page posts an empty list.
            return
        }
        val filteredNews: ArrayList<News> = ArrayList<News>()
        for (news in newsRepository.loadRecommendFromDb(this.initialNews, this.category, this.sourceTag)) {
            // History-today items are never dropped by the block check.
            val isBlocked = this.category != "historyToday" && BlockHelper.isNewsBlocked(news)
            if (!isBlocked) {
                filteredNews.add(news)
            }
        }
        // Too few usable items: load the next page while there is one
        if (filteredNews.size < 10) {
            // Example: with 7 kept items, nextPage 3 and pageKey 2, another request goes out. With
            // nextPage 2, the 7 items are posted.
            if (pageResponse.nextPage > this.initialRequest.pageKey) {
                this.owner.requestRecommendNews(this.initialRequest, this.initialNews, this.category, this.sourceTag)
            } else {
                this.owner.relatedNewsLiveData.postValue(filteredNews)
            }
        } else {
            this.owner.relatedNewsLiveData.postValue(filteredNews)
        }
    }
}
