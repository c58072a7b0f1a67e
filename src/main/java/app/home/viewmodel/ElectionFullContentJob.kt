/*
 * Loads one news item by id for NoticeViewModel. A cached copy from newsRepository is posted
 * straight to newsLiveData. Otherwise followState is set true and the election detail request for
 * newsId goes to UserSingleton along with two handlers. Both handlers set followState back to
 * false. A failure, or a response without news, posts null, while a returned item is marked as
 * Discuss, saved, and read back before posting.
 */
package app.home.viewmodel

import kotlinx.coroutines.flow.Flow
import request.RetryPolicy
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.ElectionDetailInfoRsp
import com.telrenia.android.localnews.network.rsp.BaseResponse
import localnews.api.NewsApi
import localnews.api.UserSingleton
import java.util.concurrent.CancellationException

class ElectionFullContentJob constructor(
	private val viewModel: NoticeViewModel,
	private val newsId: Long
) {
	suspend fun run() {
		val cache: News? = viewModel.newsRepository.getNewsById(newsId)
		if (cache != null) {
			viewModel.newsLiveData.postValue(cache)
		} else {
			viewModel.followState.postValue(true)
			UserSingleton.collectFlow(
				UserSingleton.requestFlow(NewsIdRequest(newsId)),
				RetryPolicy(true) { throwable ->
					 throwable is CancellationException
				},
				ElectionErrorHandler(viewModel),
				ElectionDetailJob(viewModel)
			)
		}
	}

	private class NewsIdRequest constructor(
		private val newsId: Long
	) : (NewsApi) -> Flow<BaseResponse<ElectionDetailInfoRsp>> {
		override fun invoke(api: NewsApi): Flow<BaseResponse<ElectionDetailInfoRsp>> {
			// The id is sent as a string under news_id, so 42 becomes "42".
			return api.getElectionDetail(hashMapOf<String, Any>("news_id" to newsId.toString()))
		}
	}

	private class ElectionErrorHandler constructor(
		private val viewModel: NoticeViewModel
	) : (Throwable) -> Unit {
		override fun invoke(throwable: Throwable) {
			viewModel.followState.postValue(false)
			viewModel.newsLiveData.postValue(null)
		}
	}

	private class ElectionDetailJob constructor(
		private val viewModel: NoticeViewModel
	) : suspend (ElectionDetailInfoRsp) -> Unit {
		override suspend fun invoke(response: ElectionDetailInfoRsp) {
			viewModel.followState.postValue(false)
			// A response with no news is treated like a failure, and the early return skips
			// saving.
			val news: News = response.news ?: kotlin.run {
				viewModel.newsLiveData.postValue(null)
				return
			}
			// objType is set before saving so the stored row carries it. Posting the re-read copy
			// gives observers the repository's version, not the raw response object.
			news.objType = ObjTypeEnum.Discuss.type
			viewModel.newsRepository.saveNews(news)
			viewModel.newsLiveData.postValue(
				viewModel.newsRepository.getNewsById(news.newsId)
			)
		}
	}
}
