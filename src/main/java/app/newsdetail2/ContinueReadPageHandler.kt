/*
 * Processes one page of continue-reading results. On the first page it picks a pushGroup-4 item to
 * append. It then passes the page to the view model for saving as a continue record. Finally it
 * updates loadParam's paging token and hasNext flag from the page.
 */
package app.newsdetail2

import android.text.TextUtils
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.req.PageResponse
import java.util.Objects
import detail.NewsDetailViewModel

    class ContinueReadPageHandler(
        private val pageIndex: Int,
        private val viewModel: NewsDetailViewModel,
        private val parameter: ContinueNewsParameter,
        private val isRefresh: Boolean,
        private val loadParam: LoadParamBean,
        private val token: String
    ) {
        suspend operator fun invoke(pageResponse: PageResponse<News>) {

            // 首页时取最后一条 pushGroup 为 4 的新闻
            var firstHotLocal: News? = null
            // Only page 0 is scanned; if no item matches, firstHotLocal stays null and nothing
            // extra is appended.
            if (pageIndex == 0) {
                pageResponse.list?.forEach {
                    if (it.pushGroup == 4) {
                        Objects.toString(it)
                        firstHotLocal = it
                    }
                }
            }

            val continueNewsIds = NewsDetailViewModel.recordedNewsIds
            // 保存结果到 ViewModel
            viewModel.saveListAsContinueRecord(
                list = pageResponse,
                record = parameter,
                appendNews = firstHotLocal,
                isGetBlockNews2Continue = isRefresh
            )

            // A null or empty token ends paging; this code sets hasNext only to false and never
            // back to true.
            if (TextUtils.isEmpty(pageResponse.token)) {
                loadParam.hasNext = false
            }
            // The token is stored even when empty, so the next request carries that value.
            loadParam.reqToken = pageResponse.token
            Objects.toString(loadParam)
        }
    }
