/*
 * Requests popup-recommended news for the OTHER tab and hands the result to
 * UserSingleton.collectFlow together with a RetryPolicy, an error callback and a success callback.
 * On success, fetchNewsByArea picks one item from the page with the area "Other", and that item is
 * posted to foryouPopupNews. All four collaborators are small nested callable classes, so run only
 * wires them together and suspends inside collectFlow.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow
import com.telrenia.android.localnews.network.req.PopRecommendNewsReq
import com.telrenia.android.localnews.network.req.PopRecommendType
import java.util.Objects
import java.util.concurrent.CancellationException
import localnews.api.NewsApi
import localnews.api.UserSingleton
import request.ExceptionFilter
import request.RetryPolicy

class OtherPopupNewsJob(private val categoryId: Int?, private val viewModel: NewsViewModel) {

    /**
     * Each call builds a new request and handler; a null categoryId is passed unchanged into the
     * request body.
     */
    suspend fun run() {
        UserSingleton.collectFlow(
            UserSingleton.requestFlow(block = PopRecommendRequest(categoryId)),
            RetryPolicy(true, CancellationCheck()),
            onError = ErrorLogger,
            onSuccess = OtherPopupNewsHandler(viewModel),
        )
    }

    /**
     * Exception filter given to RetryPolicy that returns true only for CancellationException,
     * which on the JVM is the same type coroutine cancellation throws.
     */
    private class CancellationCheck : ExceptionFilter {
        override fun shouldIgnore(e: Throwable): Boolean = e is CancellationException
    }

    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            Objects.toString(e)
        }
    }

    /**
     * If fetchNewsByArea returns null, nothing is posted; otherwise postValue delivers the item to
     * foryouPopupNews and can be called from a non-main thread.
     */
    private class OtherPopupNewsHandler(private val viewModel: NewsViewModel) : suspend (PageResponse<News>) -> Unit {
        override suspend fun invoke(pageRsp: PageResponse<News>) {
            val targetNews = viewModel.fetchNewsByArea(pageRsp.list, "Other")
            targetNews?.let {
                it.newsId
                viewModel.foryouPopupNews.postValue(it)
            }
        }
    }

    /**
     * Maps the api to its popup-recommend flow, building a request with 0L, the nullable
     * categoryId and the OTHER_TAB type code.
     */
    private class PopRecommendRequest(private val categoryId: Int?) : (NewsApi) -> Flow<BaseResponse<PageResponse<News>>> {
        override fun invoke(api: NewsApi): Flow<BaseResponse<PageResponse<News>>> {
            return api.getPopupRecommendNews(
                PopRecommendNewsReq(
                    0L,
                    categoryId,
                    PopRecommendType.OTHER_TAB.type
                )
            )
        }
    }
}
