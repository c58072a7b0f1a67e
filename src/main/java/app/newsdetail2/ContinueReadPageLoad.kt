/*
 * Collects a flow of paged news responses and passes each page to the view model as
 * continue-reading records. It then moves the shared LoadParamBean on to the returned nextPage and
 * maxCreateTime.
 */
package app.newsdetail2

import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow
import java.util.Objects
import detail.NewsDetailViewModel

class ContinueReadPageLoad(
    private val fl: Flow<BaseResponse<PageResponse<News>>>,
    private val vm: NewsDetailViewModel,
    private val continueParams: ContinueNewsParameter,
    private val it: LoadParamBean
) {

    suspend fun load() {
        UserSingleton.collectFlow(fl) { page -> with(page) {
            vm.continueRecordFromList(this, continueParams)
            // If the server returns the same page number, there is no further page. For example,
            // bean.page 3 and nextPage 3 set hasNext to false.
            if (it.page == this.nextPage) {
                it.hasNext = false
            }
            it.page = this.nextPage
            it.maxTime = this.maxCreateTime
            Objects.toString(it)
        } }
    }
}
