/*
 * Collects a stream of continue-reading news pages through UserSingleton and removes the article
 * already on screen from each page. It then hands the page to the view model and updates the
 * shared LoadParamBean, so the next request carries the returned token.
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
import detail.NewsDetailViewModel

class ContinueReadNewsLoader(
    private val responseFlow: Flow<BaseResponse<PageResponse<News>>>,
    private val viewModel: NewsDetailViewModel,
    private val parameter: ContinueNewsParameter,
    private val loadParam: LoadParamBean,
    private val news: News
) {

    suspend fun load() {
        val scope = UserSingleton

        scope.collectFlow(responseFlow) { response ->
            var ret = response
            // The filtered page is rebuilt keeping only the token and list, with other fields zero
            // or empty; a null list passes the original response through unchanged.
            response.list?.toMutableList()?.apply {
                removeIf { item -> item.newsId == news.newsId }
                ret = PageResponse(
                    response.token, this, 0, 0L, 0L, "", 0, "",
                )
            }
            viewModel.continueRecordFromList(ret, parameter)
            // An empty or null token marks the last page; hasNext is only cleared here, never set
            // back to true.
            if (TextUtils.isEmpty(response.token)) {
                loadParam.hasNext = false
            }
            loadParam.reqToken = response.token
            loadParam.toString()
        }
    }
}
