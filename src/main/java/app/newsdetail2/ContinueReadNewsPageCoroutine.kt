/*
 * Handles one page of continue-reading results: it passes the page to the view model, then moves
 * the paging bean on to the response token.
 */
package app.newsdetail2

import android.text.TextUtils
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.model.News
import detail.NewsDetailViewModel

    internal class ContinueReadNewsPageCoroutine(private val `$this_loadMoreRelated`: NewsDetailViewModel, private val `$parameter`: ContinueNewsParameter, private val `$bean`: LoadParamBean) {
        suspend fun run(response: PageResponse<News>) {
            `$this_loadMoreRelated`.continueRecordFromList(response, `$parameter`)
            // An empty token means there is no further page to load
            if (TextUtils.isEmpty(response.token)) {
                `$bean`.hasNext = false
            }
            // The token is stored even when it is empty, and hasNext is only ever set to false
            // here, never back to true.
            `$bean`.reqToken = response.token
            `$bean`.toString()
        }
    }
