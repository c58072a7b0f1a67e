package app.home.viewmodel

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.req.RecommendNewsReq
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.ElectionScheduleResp
import coroutinehttp.RequestFlowHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import localnews.api.NewsApi
import net.ApiResult

/**
 * Runs a request object of NewsViewModel through a request helper.
 */
object ApiCall {
    suspend fun <S : Any, R> request(helper: RequestFlowHelper<S>, request: suspend (S) -> R): ApiResult<R> =
        helper.request { request(this) }

    fun <S : Any, R> requestFlow(helper: RequestFlowHelper<S>, request: (S) -> Flow<R>): Flow<R> =
        helper.requestFlow { request(this) }
}

/** The election schedule shown in the for-you feed. */
internal class ElectionScheduleRequest : suspend (NewsApi) -> BaseResponse<ElectionScheduleResp> {
    override suspend fun invoke(api: NewsApi) = api.getElectionSchedule().first()
}

/** The media listed at the top of the news media page. */
internal class MediaListRequest : suspend (NewsApi) -> BaseResponse<PageResponse<NewsMedia>> {
    override suspend fun invoke(api: NewsApi) = api.getTopNewsMediaList()
}

/** The top news of a city. */
internal class LocalTopNewsRequest(private val cityId: String) : suspend (NewsApi) -> BaseResponse<PageResponse<News>> {
    override suspend fun invoke(api: NewsApi) = api.getLocalTopNews(hashMapOf("city_id" to cityId))
}

/** One page of the short-video feed after the saved token. */
internal class ShortsVideoRequest(private val token: String) : suspend (NewsApi) -> BaseResponse<PageResponse<News>> {
    override suspend fun invoke(api: NewsApi) = api.getShortVideoFeed(hashMapOf("token" to token))
}

/** News recommended for the hot word a deep link brought in. */
internal class HotWordRecommendRequest(private val hotWord: String) : (NewsApi) -> Flow<BaseResponse<PageResponse<News>>> {
    override fun invoke(api: NewsApi) = api.getRecommendNews(RecommendNewsReq(searchKey = hotWord))
}

/**
 * Stores the first-boot popup recommendations and, when forceLoad is set, posts the first stored
 * one that has a cover.
 */
internal class ForyouPopupNewsCoroutine(
    private val viewModel: NewsViewModel,
    private val forceLoad: Boolean,
) : suspend (PageResponse<News>) -> Unit {
    override suspend fun invoke(page: PageResponse<News>) {
        page.list?.forEach {
            it.type = "pop_recommend"
            it.newsType = it.mediaId.toString()
            viewModel.newsRepository.saveNews(it)
        }
        if (forceLoad) {
            viewModel.getRecommendWithCover(0)?.let { viewModel.foryouPopupNews.postValue(it) }
        }
    }
}
