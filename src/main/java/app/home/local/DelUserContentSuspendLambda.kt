/*
 * Returns a suspend block that rebuilds the adapter's list without any CommonNewsItem, NorPostItem
 * or ElectionDiscussItem whose news id equals the event's, then submits the result. A null adapter
 * means nothing is built or submitted.
 */
package app.home.local

import app.adapter.NewsFeedAdapter
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

/**
 * 除去指定 newsId 的新闻 event.newsId:被屏蔽的 newsId
 */
fun delUserContentNewsItems(
    adapter: NewsFeedAdapter?,
    event: DelUserContentEvent
): suspend CoroutineScope.() -> Unit = {
    val adapterList = ArrayList<NewsModel>()
    adapter?.currentList?.mapIndexed() { index, it ->
        when (it) {
            is NewsModel.CommonNewsItem -> {
                // Each of the three kinds is matched on its own news field; items of any other
                // kind are copied as they are, so they can never be dropped.
                if (event.newsId != it.news.newsId) adapterList.add(it) else Unit
            }

            is NewsModel.NorPostItem -> {
                if (event.newsId != it.news.newsId) adapterList.add(it) else Unit
            }

            is NewsModel.ElectionDiscussItem -> {
                if (event.newsId != it.news.newsId) adapterList.add(it) else Unit
            }

            else -> adapterList.add(it)
        }
    }
    adapter?.submitList(adapterList)
}
