/*
 * Collects a continue-reading response flow through UserSingleton.collectFlow and passes each page
 * it yields to continueReadPage. That function updates the view model and loadParam's page cursor.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import localnews.api.UserSingleton
import detail.NewsDetailViewModel

suspend fun CoroutineScope.loadContinueRead(
    viewModel: NewsDetailViewModel,
    flow: Flow<BaseResponse<PageResponse<News>>>,
    parameter: ContinueNewsParameter,
    loadParam: LoadParamBean
) {
    // The lambda receives an unwrapped PageResponse rather than the BaseResponse the flow emits,
    // so collectFlow does the unwrapping. Each page moves the same loadParam forward.
    UserSingleton.collectFlow(flow) { response: PageResponse<News> ->
        continueReadPage(viewModel = viewModel, parameter = parameter, loadParam = loadParam, response = response)
    }
}
