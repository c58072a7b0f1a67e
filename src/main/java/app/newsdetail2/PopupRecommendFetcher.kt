/*
 * Asks for popup recommendations for the news being read and posts any chosen item to the view
 * model's pending-news LiveData. fetch loads the cached list and sends it, together with the news
 * id, category and object type, in the request. It then collects the resulting flow under a retry
 * policy whose filter ignores cancellation, and passes other errors to a logger.
 */
package app.newsdetail2

import app.popup.PopupNewsPicker
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.req.PopRecommendNewsReq
import com.telrenia.android.localnews.network.req.PopRecommendType
import localnews.api.NewsApi
import localnews.api.UserSingleton
import request.ExceptionFilter
import request.RetryPolicy
import java.util.concurrent.CancellationException
import detail.NewsDetailViewModel

class PopupRecommendFetcher(
    private val viewModel: NewsDetailViewModel,
    private val news: News
) {
    class CancellationFilter : ExceptionFilter {
        /**
         * Coroutine cancellation throws this same exception type on the JVM, so a cancelled fetch
         * is treated as ignorable rather than logged.
         */
        override fun shouldIgnore(e: Throwable): Boolean = e is CancellationException
    }
    object ErrorLogger {
        fun log(e: Throwable) {
            e.toString()
        }
    }
    class PopupNewsExtractor(private val viewModel: NewsDetailViewModel) {
        suspend fun extract(res: PageResponse<News>) {
            // A null result means nothing suits a popup, and the LiveData keeps its old value.
            val news = PopupNewsPicker.pickNews(res.list, "Detail")
            if (news != null) {
                // postValue may be called from any thread, so this works whatever dispatcher the
                // collection runs on.
                viewModel.pendingNewsLiveData.postValue(news)
            }
        }
    }
    class PopRecommendRequestBuilder(
        private val news: News,
        private val list: List<Long>
    ) {
        /**
         * Gets its NewsApi from the receiver that requestFlow supplies.
         */
        fun build(it: NewsApi) = it.getPopupRecommendNews(
            PopRecommendNewsReq(
                news.newsId,
                news.categoryId,
                PopRecommendType.NEW_DETAIL.type,
                list,
                news.objType
            )
        )
    }
    suspend fun fetch() {
        val list = viewModel.newsRepository.loadCachedList()
        list.toString()
        val builder = PopRecommendRequestBuilder(news, list)
        val flow = UserSingleton.requestFlow { builder.build(this) }
        val policy = RetryPolicy(
            retry = true,
            filter = CancellationFilter()
        )
        val errorLogger = ErrorLogger
        val extractor = PopupNewsExtractor(viewModel)
        UserSingleton.collectFlow(flow, policy, errorLogger::log, extractor::extract)
        return
    }
}
