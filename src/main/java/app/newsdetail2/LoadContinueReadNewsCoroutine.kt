/*
 * Collects a paged news response flow through UserSingleton.collectFlow. On success, the nested
 * class tags the news as election_schedule, passes the page and parameter to the view model's
 * continueRecordFromList, and updates the shared LoadParamBean. loadParam carries the page token
 * between requests, so a following request should read reqToken and hasNext only after this page
 * is handled.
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

class LoadContinueReadNewsCoroutine(
    val responseFlow: Flow<BaseResponse<PageResponse<News>>>,
    val news: News,
    val viewModel: NewsDetailViewModel,
    val continueNewsParameter: ContinueNewsParameter,
    val loadParam: LoadParamBean,
) {

    suspend operator fun invoke() {
        UserSingleton.collectFlow(this.responseFlow,
                onSuccess = { page ->
                    ContinueReadNewsPageCoroutine(
                        news = this.news,
                        viewModel = this.viewModel,
                        parameter = this.continueNewsParameter,
                        loadParam = this.loadParam,
                    ).invoke(page)
                }
        )
    }

    class ContinueReadNewsPageCoroutine(
        val news: News,
        val viewModel: NewsDetailViewModel,
        val parameter: ContinueNewsParameter,
        val loadParam: LoadParamBean,
    ) {

        suspend operator fun invoke(it: PageResponse<News>) {
            news.type = "election_schedule"
            viewModel.continueRecordFromList(
                it,
                parameter
            )
            // A null or empty token marks the last page, and reqToken is still overwritten with it
            // below.
            if (TextUtils.isEmpty(it.token)) {
                loadParam.hasNext = false
            }
            loadParam.reqToken = it.token
            Objects.toString(loadParam)
        }
    }
}
