/*
 * Collects the follow-up city-news flow and hands each successful page to
 * ContinueReadPageResultCoroutine. No content or request is passed on. The chain therefore ends
 * with this page and does not request another page, even when this one is empty.
 */
package app.newsdetail2

import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import detail.NewsDetailViewModel

class ContinueReadNextPageCoroutine(
    private val flow: Flow<BaseResponse<PageResponse<News>>>,
    private val loadParam: LoadParamBean,
    private val viewModel: NewsDetailViewModel,
    private val parameter: ContinueNewsParameter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UserSingleton.collectFlow(
            flow,
            onSuccess = ContinueReadPageResultCoroutine(loadParam, viewModel, parameter),
        )
    }
}
