/*
 * Collects a related-news page flow through UserSingleton.collectFlow and passes each delivered
 * page to ContinueReadNewsPageCoroutine, which records the page and advances the shared
 * LoadParamBean.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import localnews.api.UserSingleton
import detail.NewsDetailViewModel

    internal class LoadMoreRelatedCoroutine (private val `$flow`: kotlinx.coroutines.flow.Flow<BaseResponse<PageResponse<News>>>, private val `$this_loadMoreRelated`: NewsDetailViewModel, private val `$parameter`: ContinueNewsParameter, private val `$bean`: LoadParamBean) {
        suspend fun run() {
            // One handler is built per run and reused for every page, so all pages update the same
            // bean and parameter.
            val pageHandler = ContinueReadNewsPageCoroutine(`$this_loadMoreRelated`, `$parameter`, `$bean`)
            UserSingleton.collectFlow(`$flow`) { response: PageResponse<News> -> pageHandler.run(response) }
        }
    }
