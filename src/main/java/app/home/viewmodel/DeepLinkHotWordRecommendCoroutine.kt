package app.home.viewmodel

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse

/**
 * Marks each news item of the deep link hot word response as a pop recommendation,
 * stores it, and then reloads the deep link hot word news.
 */
suspend fun handleDeepLinkHotWordResponse(response: PageResponse<News>, viewModel: NewsViewModel) {
    val news = response.list
    // A null list skips the save loop, but the hot word news is still reloaded.
    if (news == null) {
        viewModel.loadDeepLinkHotWordNews()
        return
    }

    for (item in news) {
        item.type = "pop_recommend"
        // mediaId is stored as text in newsType.
        item.newsType = item.mediaId.toString()
        viewModel.newsRepository.saveNews(item)
    }
    viewModel.loadDeepLinkHotWordNews()
}
