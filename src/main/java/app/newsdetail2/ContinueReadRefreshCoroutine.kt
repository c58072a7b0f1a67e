/*
 * Refresh counterpart of the continue-reading load: each page that UserSingleton.collectFlow
 * delivers goes to the view model, and its token becomes the next request token and also decides
 * hasNext.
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

class ContinueReadRefreshCoroutine(
    private val responseFlow: Flow<BaseResponse<PageResponse<News>>>,
    private val viewModel: NewsDetailViewModel,
    private val parameter: ContinueNewsParameter,
    private val loadParam: LoadParamBean,
) {
    suspend operator fun invoke() {
        UserSingleton.collectFlow(responseFlow) {
            initCategoryToken(it)
        }
    }

    private suspend fun initCategoryToken(
        data: PageResponse<News>,
    ) {
        viewModel.continueRecordFromList(data, parameter)
        loadParam.reqToken = data.token
        // This must run after reqToken is assigned, because it reads the new value. Unlike the
        // load path, hasNext is recomputed both ways, so a refresh that returns a token turns
        // paging back on.
        loadParam.hasNext = loadParam.reqToken.isNotEmpty()
    }
}
