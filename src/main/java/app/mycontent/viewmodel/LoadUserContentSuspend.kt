/*
 * Fetches one page of the user's content, saves each item to the repository and shows the stored
 * copies in the fragment's adapter. Page 1 replaces the list and later pages append. The server's
 * next page then becomes the fragment's page for the following call.
 */
package app.mycontent.viewmodel

import localnews.api.UserSingleton
import app.databinding.MyContentBinding
import com.telrenia.android.localnews.core.eventbus.OnUserPostAutoRefresh
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserReactionAndPostFragment.loadUserContentSuspend(refresh: Boolean) {
    val params = HashMap<String, Any>().apply {
        if (userId > 0) {
            put("user_id", userId)
        }
        put("page_no", page.toString())
    }
    val response = UserSingleton.request {
        getUserContentList(params)
    }.data
    val list = ArrayList<News>()
    // Falls back to -1 when the response or its next page is missing, which later leaves page
    // unchanged.
    var cursor = response?.data?.nextPage?.toLong() ?: -1L
    response?.data?.list?.forEach {
        it.apply {
            if (it.newsId == 0L) {
                // An item with newsId 0 borrows the id from its user content, else its election
                // content, else keeps 0.
                newsId = it.userContent?.newsId ?: it.electionContent?.newsId ?: 0
            }
            repository.saveNews(this)
            // Items the repository cannot return after saving are skipped, not added as null.
            list.add(repository.getNewsById(it.newsId) ?: return@apply)
        }
    }

    withContext(Dispatchers.Main) {
        val binding = binding as MyContentBinding?
        binding?.refreshLayout?.isRefreshing = false
        refresher.isLoading = false
        if (page == 1L) {
            // The auto-refresh event is posted only for the viewer's own first page when it was
            // not a pull-to-refresh, carrying the first item's publish time or 0 when the list is
            // empty.
            if (userId == 0L && !refresh) {
                // The election content's publish time wins over the post's
                val publishDateTime = list.firstOrNull()?.let {
                    it.realElectionContent?.publishTime ?: it.realPostContent?.publishTime ?: 0L
                } ?: 0L
                EventBusHolder.get()?.postEvent(false, OnUserPostAutoRefresh::class.java.name, OnUserPostAutoRefresh(publishDateTime))
            }
            adapter.news.clear()
            adapter.news.addAll(list)
            adapter.notifyDataSetChanged()
        } else {
            adapter.news.addAll(list)
            adapter.notifyDataSetChanged()
        }
        if (cursor > 0) {
            // For example, page 1 with next page 2 sets hasLoaded true and page to 2; a next page
            // of 0 or -1 changes neither.
            hasLoaded = page != cursor
            page = cursor
        }
        refreshEmptyState()
    }
}
