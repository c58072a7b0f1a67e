/*
 * Collects a city-news response flow through UserSingleton.collectFlow and hands each successful
 * page to ContinueReadPageCoroutine. That handler records the page and may request one more page.
 * Its type is a suspend function of CoroutineScope, so it can serve as a launch block. loadParam,
 * parameter, content and cityReq are forwarded unchanged, so paging state carries into the
 * handler.
 */
package app.newsdetail2

import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PostContent
import com.telrenia.android.localnews.network.req.CityNewsReq
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import detail.NewsDetailViewModel

class ContinueReadNewsCoroutine(
    private val flow: Flow<BaseResponse<PageResponse<News>>>,
    private val loadParam: LoadParamBean,
    private val viewModel: NewsDetailViewModel,
    private val parameter: ContinueNewsParameter,
    private val content: PostContent,
    private val cityReq: CityNewsReq,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UserSingleton.collectFlow(
            flow,
            onSuccess = ContinueReadPageCoroutine(loadParam, viewModel, parameter, content, cityReq),
        )
    }
}
