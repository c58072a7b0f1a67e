/*
 * Follows the same paging flow as LoadContinueReadNewsCoroutine but leaves the news type
 * untouched. On a successful response, the page goes to the view model's continueRecordFromList,
 * and the shared LoadParamBean paging state is updated.
 */
package app.newsdetail2

import android.text.TextUtils
import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import java.util.Objects
import kotlinx.coroutines.flow.Flow
import detail.NewsDetailViewModel

class LoadContinueReadNewsRetryCoroutine(
    val responseFlow: Flow<BaseResponse<PageResponse<News>>>,
    val viewModel: NewsDetailViewModel,
    val continueNewsParameter: ContinueNewsParameter,
    val loadParam: LoadParamBean,
) {

    suspend operator fun invoke() {
        UserSingleton.collectFlow(this.responseFlow,
                onSuccess = { page ->
                    ContinueReadNewsRetryPageCoroutine(
                        viewModel = this.viewModel,
                        parameter = this.continueNewsParameter,
                        loadParam = this.loadParam
                    ).invoke(page)
                }
        )
    }


    class ContinueReadNewsRetryPageCoroutine(
        val viewModel: NewsDetailViewModel,
        val parameter: ContinueNewsParameter,
        val loadParam: LoadParamBean,
    ) {

        suspend operator fun invoke(it: PageResponse<News>) {
            viewModel.continueRecordFromList(
                it,
                parameter
            )
            // A null or empty token ends paging by clearing hasNext, and this code never sets
            // hasNext back to true.
            if (TextUtils.isEmpty(it.token)) {
                loadParam.hasNext = false
            }
            // The new token replaces the old one before the next request, even when it is empty.
            loadParam.reqToken = it.token
            Objects.toString(loadParam)
        }
    }
}
