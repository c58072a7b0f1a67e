/*
 * Collects a flow of paged news responses and passes each page to a new ContinueReadPageHandler
 * built from this loader's constructor values. Each emitted page therefore updates the view
 * model's saved continue records and loadParam's paging state in turn.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import localnews.api.UserSingleton
import kotlinx.coroutines.flow.Flow
import detail.NewsDetailViewModel

class ForYouContinueReadLoader(
    private val responseFlow: Flow<BaseResponse<PageResponse<News>>>,
    private val pageIndex: Int,
    private val viewModel: NewsDetailViewModel,
    private val continueParameter: ContinueNewsParameter,
    private val isRefresh: Boolean,
    private val loadParam: LoadParamBean,
    private val token: String
) {
    /**
     * Not declared as an operator, so callers must write invoke() explicitly.
     */
    suspend fun invoke() {
        UserSingleton.collectFlow(responseFlow) { pageResponse ->
            val loader = ContinueReadPageHandler(
                pageIndex = pageIndex,
                viewModel = viewModel,
                parameter = continueParameter,
                isRefresh = isRefresh,
                loadParam = loadParam,
                token = token
            )
            // A new handler is built for each emitted page, but every one shares the same
            // loadParam and view model.
            loader.invoke(pageResponse)
        }
    }
}
