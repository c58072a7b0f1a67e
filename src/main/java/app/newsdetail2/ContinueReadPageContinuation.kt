/*
 * Applies one page of continue-reading results by handing it to the view model and then moving
 * loadParam's page cursor forward.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.model.News
import java.util.Objects
import detail.NewsDetailViewModel

suspend fun continueReadPage(
    viewModel: NewsDetailViewModel,
    parameter: ContinueNewsParameter,
    loadParam: LoadParamBean,
    response: PageResponse<News>
) {
    viewModel.continueRecordFromList(
        response,
        parameter
    )
    // A nextPage equal to the page just requested means paging has stalled, so hasNext is cleared.
    // For example, page 3 returning nextPage 3 ends loading.
    if (loadParam.page == response.nextPage) {
        loadParam.hasNext = false
    }
    loadParam.page = response.nextPage
    // string form is computed but not used
    Objects.toString(loadParam)
}
