/*
 * Passes each page that UserSingleton.collectFlow delivers to the view model, then updates the
 * paging state shared through loadParam, so the next continue-reading request uses the returned
 * token.
 */
package app.newsdetail2

import android.text.TextUtils
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import localnews.api.UserSingleton
import kotlinx.coroutines.flow.Flow
import detail.NewsDetailViewModel

class ContinueReadLoadCoroutine(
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
        // This path only ever clears hasNext and never sets it back to true, so a non-empty token
        // leaves the current value in place.
        if (TextUtils.isEmpty(data.token)) {
            loadParam.hasNext = false
        }
        loadParam.reqToken = data.token
    }
}
