/*
 * Collects a flow of paged news responses and hands each page to the view model as
 * continue-reading records. It then advances the shared LoadParamBean in place, so the caller's
 * next request picks up the page's token.
 */
package app.newsdetail2

import android.text.TextUtils
import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow
import java.util.Objects
import detail.NewsDetailViewModel

class ComicsContinueReadLoader(
    private val flow: Flow<BaseResponse<PageResponse<News>>>,
    private val viewModel: NewsDetailViewModel,
    private val continueParams: ContinueNewsParameter,
    private val bean: LoadParamBean
) {

    suspend fun load() {
        UserSingleton.collectFlow(flow) { page -> with(page) {
            viewModel.continueRecordFromList(this, continueParams)

            // TextUtils.isEmpty is true for both null and empty tokens, so either one ends paging.
            // The token is still copied into reqToken below.
            if (TextUtils.isEmpty(this.token)) {
                bean.hasNext = false
            }
            bean.reqToken = this.token
            Objects.toString(bean)
        } }
    }
}
