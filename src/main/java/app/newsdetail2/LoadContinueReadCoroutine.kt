/*
 * Collects one page of continue-reading news, drops the item currently being read, and hands the
 * rest to the view model. It then updates the paging bean so the next request can go on from the
 * returned token.
 */
package app.newsdetail2

import android.text.TextUtils
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow
import localnews.api.UserSingleton
import detail.NewsDetailViewModel

suspend fun loadContinueReadNews(
    responseFlow: Flow<BaseResponse<PageResponse<News>>>,
    viewModel: NewsDetailViewModel,
    parameter: ContinueNewsParameter,
    bean: LoadParamBean,
    news: News
) {
    UserSingleton.collectFlow(responseFlow) { success: PageResponse<News> ->
        var cloneData = success
        success.list?.toMutableList()?.let { list ->
            // remove current
            list.removeIf { it.newsId == news.newsId }
            // Only the token and the filtered list carry over; every other field gets the fixed
            // values written here.
            cloneData = PageResponse(success.token, list, 0, 0L, 0L, "", 0, "")
        }
        viewModel.continueRecordFromList(cloneData, parameter)
        // TextUtils.isEmpty is true for null or "", so a missing token ends paging, while reqToken
        // is overwritten either way.
        if (TextUtils.isEmpty(success.token)) bean.hasNext = false
        bean.reqToken = success.token
        bean.toString()
    }
}
