/*
 * Loads the related news for one article. RelateNewsCoroutine chooses the filter ids, builds the
 * call with RelateNewsRequest and collects it under a retry policy. Failures go to
 * EmptyListOnError and responses go to RelateResultCoroutine. The result handler saves unblocked
 * items, links them to the article in relate_news, reads the related list back from the database,
 * refreshes relateNewsIds and posts the list to relatedNewsLiveData.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.RelateNews
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.RelateRsp
import filter.NewsFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import localnews.api.UserSingleton
import localnews.api.NewsApi
import request.ExceptionFilter
import request.RetryPolicy
import detail.NewsDetailViewModel

class RelateNewsCoroutine(
    private val localOnly: Boolean,
    private val viewModel: NewsDetailViewModel,
    private val newsId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // In local-only mode no filter ids are loaded, and RelateNewsRequest leaves
        // filter_news_list out of the request.
        val filterIds: List<Long> = if (localOnly) {
            ArrayList()
        } else {
            viewModel.newsRepository.loadFilterNewsIds()
        }
        val requester = UserSingleton.requester
        val relateNewsFlow = requester.requestFlow(
            block = RelateNewsRequest(newsId, localOnly, filterIds)
        )
        requester.collectFlow(
            relateNewsFlow,
            RetryPolicy(true, CancellationFilter()),
            EmptyListOnError(newsId, viewModel),
            RelateResultCoroutine(newsId, viewModel, localOnly)
        )
    }

}

/**
 * Any error during collection posts an empty list, replacing any related list shown before.
 */
class EmptyListOnError(newsId: Long, private val viewModel: NewsDetailViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.message
        viewModel.relatedNewsLiveData.postValue(ArrayList())
    }
}

class RelateNewsRequest(
    private val newsId: Long,
    private val localOnly: Boolean,
    private val filterIds: List<Long>?
) : (NewsApi) -> Flow<BaseResponse<RelateRsp>> {
    override fun invoke(p1: NewsApi): Flow<BaseResponse<RelateRsp>> {
        val map = HashMap<String, Any>()
        map["news_id"] = newsId
        if (!localOnly) {
            // A null filterIds is sent as an empty list, so the key is always present in non-local
            // mode.
            map["filter_news_list"] = filterIds ?: ArrayList<Long>()
        }
        return p1.getRelatedInfo(map)
    }
}

class RelateResultCoroutine(
    private val newsId: Long,
    private val viewModel: NewsDetailViewModel,
    private val localOnly: Boolean
) : suspend (RelateRsp) -> Unit {
    override suspend fun invoke(p1: RelateRsp) {
        val list = p1.list
        list?.size
        // A null or empty response posts an empty list and leaves the database untouched.
        if (list.isNullOrEmpty()) {
            viewModel.relatedNewsLiveData.postValue(ArrayList())
            return
        }
        // Each unblocked item is retagged before insert: newsType holds the article id as a
        // string, for example 1234 becomes "1234", and type becomes "relate_news".
        list.filter { !NewsFilter.isBlocked(it) }.map { news ->
            news.resetNewsId()
            news.newsType = newsId.toString()
            news.type = "relate_news"
            viewModel.newsRepository.insertNews(news)
        }
        // A news another feed stored first keeps that row, so the related ids are listed in relate_news.
        viewModel.newsRepository.database.relateNewsDao()
            .insertAll(list.filter { !NewsFilter.isBlocked(it) }.map { RelateNews(it.newsId, newsId.toString()) })
        // The posted list comes from a database query, not from the response, using the local or
        // the full query by mode. A query failure yields an empty list. Blocked items are filtered
        // again, and relateNewsIds is cleared and rebuilt from the result in both branches.
        val relateList: List<News> = if (localOnly) {
            val newsList = try {
                viewModel.newsRepository.database.newsDao().getLocalRelateNews(newsId.toString())
            } catch (e: Throwable) {
                ArrayList<News>()
            }
            val filtered = newsList.filter { !NewsFilter.isBlocked(it) }
            viewModel.relateNewsIds.clear()
            for (news in filtered) {
                viewModel.relateNewsIds.add(news.newsId)
            }
            filtered
        } else {
            val newsList = try {
                viewModel.newsRepository.database.newsDao().getRelateNews(newsId.toString())
            } catch (e: Throwable) {
                ArrayList<News>()
            }
            val filtered = newsList.filter { !NewsFilter.isBlocked(it) }
            viewModel.relateNewsIds.clear()
            for (news in filtered) {
                viewModel.relateNewsIds.add(news.newsId)
            }
            filtered
        }
        // postValue is used so the update can be made from a background coroutine thread.
        viewModel.relatedNewsLiveData.postValue(relateList)
    }
}
