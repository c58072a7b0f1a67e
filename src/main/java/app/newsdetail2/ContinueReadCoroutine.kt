/*
 * Collects a paged news response flow, copying each response's paging token into the shared
 * loadParam and handing the result to the detail view model. An empty token clears hasNext. When a
 * response has an empty list but still has a token, it builds a city-news request from the post's
 * city and area. That request uses the token just stored and is collected on the view model's
 * scope on IO. Both paths write the same loadParam, so paging continues from whichever response
 * was handled last.
 */
package app.newsdetail2

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.ElectionPostContent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.CityNewsReq
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.support.AppDispatchers
import detail.NewsDetailViewModel

class ContinueReadCoroutine(
    val responseFlow: Flow<BaseResponse<PageResponse<News>>>,
    val loadParam: LoadParamBean,
    val viewModel: NewsDetailViewModel,
    val parameter: ContinueNewsParameter,
    val content: ElectionPostContent,
    val request: CityNewsReq
) {
    suspend fun run() {
        UserSingleton.collectFlow(responseFlow) {
            // An empty token ends paging: hasNext is cleared, yet reqToken is still overwritten
            // with that empty token on the next line.
            if (TextUtils.isEmpty(it.token)) loadParam.hasNext = false
            loadParam.reqToken = it.token
            viewModel.continueRecordFromList(it, parameter)
            loadParam.toString()
            // Nothing came back but there is a next page: fall back to city news
            if (it.list.isNullOrEmpty() && !TextUtils.isEmpty(it.token)) {
                // Built only after reqToken was updated above, so the city request carries this
                // response's token; the last argument is always 1.
                val cityNewsReq = CityNewsReq(content.cityId, content.area3, loadParam.reqToken, 1)
                request.toString()
                val requestFlow = UserSingleton.requestFlow {
                    getCityNews(cityNewsReq)
                }
                // Launched rather than awaited, so run() can return before the fallback completes;
                // failures go to the shared exception handler.
                viewModel.viewModelScope.launch(Dispatchers.IO + AppDispatchers.exceptionHandler) {
                    UserSingleton.collectFlow(requestFlow) {
                        // Here the view model sees the result before the paging fields change, the
                        // reverse of the order in the outer collector.
                        viewModel.continueRecordFromList(it, parameter)
                        if (TextUtils.isEmpty(it.token)) loadParam.hasNext = false
                        loadParam.reqToken = it.token
                        loadParam.toString()
                    }
                }
            }
        }
    }
}
