package app.home.local

import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

/**
 * 除去指定 newsId 的新闻 event.newsId:被屏蔽的 newsId
 */
fun delUserContentNewsItems(
    fragment: FollowNewsFragment,
    event: DelUserContentEvent
): suspend CoroutineScope.() -> Unit = {
    val adapterList = ArrayList<NewsModel>()
    fragment.adapter?.currentList?.mapIndexed() { index, it ->
        when (it) {
            is NewsModel.CommonNewsItem -> {
                // A matching newsId drops CommonNewsItem, NorPostItem and ElectionDiscussItem
                // entries. Every match is removed, not just the first, and all other item types
                // are kept.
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
    fragment.adapter?.submitList(adapterList)
}
