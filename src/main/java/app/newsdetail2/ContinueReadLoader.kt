/*
 * Collects a flow of paged news responses and hands each page to the detail view model as
 * continue-reading records. After each page it moves the shared paging bean forward: the page
 * token becomes the next request token, and an empty token ends paging. Callers that read the bean
 * after load see these changes.
 */
package app.newsdetail2

import android.text.TextUtils
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow
import localnews.api.UserSingleton
import detail.NewsDetailViewModel

class ContinueReadLoader(
    private val flow: Flow<BaseResponse<PageResponse<News>>>,
    private val viewModel: NewsDetailViewModel,
    private val parameter: ContinueNewsParameter,
    private val bean: LoadParamBean
) {
    class ContinueReadPageHandler(
        private val viewModel: NewsDetailViewModel,
        private val parameter: ContinueNewsParameter,
        private val bean: LoadParamBean
    ) {
        suspend fun handle(body: PageResponse<News>) {
            viewModel.continueRecordFromList(body, parameter)
            if (TextUtils.isEmpty(body.token)) {
                // An empty or null token means the server has no further pages.
                bean.hasNext = false
            }
            // The token is copied even when it is empty, so the next request never reuses an older
            // token.
            bean.reqToken = body.token
            bean.toString()
        }
    }
    suspend fun load() {
        val handler = ContinueReadPageHandler(viewModel, parameter, bean)
        UserSingleton.collectFlow(flow) { handler.handle(it) }
    }
}
