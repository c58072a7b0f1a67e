/*
 * Collects one page of continue-reading news from a flow supplied by the caller. It drops the item
 * already on screen, passes the page to the view model, and records the next token in the paging
 * bean.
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

class LoadContinueReadNewsContinuation(
    private val response: Flow<BaseResponse<PageResponse<News>>>,
    private val viewModel: NewsDetailViewModel,
    private val parameter: ContinueNewsParameter,
    private val bean: LoadParamBean,
    private val item: News
) {
    suspend fun run() {
        UserSingleton.collectFlow(response) { payload: PageResponse<News> ->
            val list = payload.list?.toMutableList()
            val pageResponse = if (list != null) {
                // Leave out the news that is currently shown
                list.removeIf { it.newsId == item.newsId }
                // The rebuilt page keeps only the token and the filtered list; every other field
                // is reset to zero or empty.
                PageResponse(payload.token, list, 0, 0L, 0L, "", 0, "")
            } else {
                payload
            }
            viewModel.continueRecordFromList(pageResponse, parameter)
            // A null or empty token marks the last page, so hasNext becomes false, but the token
            // is still stored below.
            if (TextUtils.isEmpty(payload.token)) {
                bean.hasNext = false
            }
            bean.reqToken = payload.token
            bean.toString()
        }
    }
}
