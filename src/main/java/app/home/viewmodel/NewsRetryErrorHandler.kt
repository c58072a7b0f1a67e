/*
 * Decides what follows a failed headlines request, using viewModel.nextPage as the attempt count.
 * Below 3 it launches retryHeadLinesNews for the same page on an IO dispatcher. At 3 or more it
 * resets the count, then either marks page 1 offline and runs HeadlineNewsCoroutine, or posts an
 * empty list for a later page.
 */
package app.home.viewmodel

import androidx.lifecycle.viewModelScope
import app.support.AppDispatchers
import com.telrenia.android.localnews.model.NewsLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

internal class NewsRetryErrorHandler(
    private val viewModel: NewsViewModel,
    private val requestPage: Int,
    private val data: NewsLiveData,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // With nextPage at 2 it still retries, and at 3 it gives up.
        if (viewModel.nextPage >= 3) {
            // 重试3次还是没有数据，显示错误界面
            viewModel.nextPage = 0
            if (requestPage == 1) {
                // 显示断网界面
                data.noNetWork = true
                data.notifyNoNetwork = true
                viewModel.viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                    HeadlineNewsCoroutine(viewModel, data).run()
                }
            } else {
                viewModel.hasMoreHeadlines = true
                data.news = ArrayList()
                viewModel.headlinesLiveData.postValue(data)
            }
        } else {
            viewModel.viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                retryHeadLinesNews(viewModel, requestPage)
            }
        }
    }
}
