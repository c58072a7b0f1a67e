/*
 * Handles the follow-up page of a continue-reading request. It clears hasNext when the token is
 * empty, stores the token and records the page in the view model. It never requests a further
 * page.
 */
package app.newsdetail2

import android.text.TextUtils
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import detail.NewsDetailViewModel

class ContinueReadPageResultCoroutine(
    private val loadParam: LoadParamBean,
    private val viewModel: NewsDetailViewModel,
    private val parameter: ContinueNewsParameter,
) : suspend (PageResponse<News>) -> Unit {
    override suspend fun invoke(result: PageResponse<News>) {
        if (TextUtils.isEmpty(result.token)) {
            loadParam.hasNext = false
        }
        loadParam.reqToken = result.token
        viewModel.continueRecordFromList(result, parameter)
    }
}
