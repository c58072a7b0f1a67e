/*
 * Handles the first page of a continue-reading request. It updates the token and hasNext flag on
 * the LoadParamBean and passes the page to the view model. If the page has no items but does have
 * a token, it launches one follow-up request on IO.
 */
package app.newsdetail2

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PostContent
import com.telrenia.android.localnews.network.req.CityNewsReq
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.support.AppDispatchers
import detail.NewsDetailViewModel

class ContinueReadPageCoroutine(
    private val loadParam: LoadParamBean,
    private val viewModel: NewsDetailViewModel,
    private val parameter: ContinueNewsParameter,
    private val content: PostContent,
    private val cityReq: CityNewsReq,
) : suspend (PageResponse<News>) -> Unit {
    override suspend fun invoke(result: PageResponse<News>) {
        // An empty or null token ends paging. hasNext is cleared, but the token is still copied
        // below.
        if (TextUtils.isEmpty(result.token)) {
            loadParam.hasNext = false
        }
        // This must come before CityNewsRequestFlow is created below, because that request reads
        // reqToken for the next page.
        loadParam.reqToken = result.token
        viewModel.continueRecordFromList(result, parameter)
        val list = result.list
        // An empty page that still has a token: request the next city page
        if (list.isNullOrEmpty() && !TextUtils.isEmpty(result.token)) {
            val flow = UserSingleton.requestFlow(block = CityNewsRequestFlow(content, loadParam, cityReq))
            // The follow-up runs in viewModelScope. Uncaught failures go to
            // AppDispatchers.exceptionHandler.
            viewModel.viewModelScope.launch(
                Dispatchers.IO + AppDispatchers.exceptionHandler,
                block = ContinueReadNextPageCoroutine(flow, loadParam, viewModel, parameter),
            )
        }
        loadParam.toString()
    }
}
