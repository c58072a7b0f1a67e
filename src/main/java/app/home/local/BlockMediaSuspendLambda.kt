/*
 * Returns a suspend block that, when run in a coroutine scope, copies the adapter's current list
 * without the common news items that belong to the event's media and submits that copy. Every
 * other item kind is kept, and a null adapter leaves the block with nothing to do.
 */
package app.home.local

import app.adapter.NewsFeedAdapter
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope

/**
 * 屏蔽某个媒体下所有的新闻 event.mediaId:被屏蔽的 mediaId
 */
fun blockMediaNewsItems(
    adapter: NewsFeedAdapter?,
    event: BlockMediaEvent
): suspend CoroutineScope.() -> Unit = {
    val adapterList = ArrayList<NewsModel>()
    adapter?.currentList?.mapIndexed() { index, it ->
        if (it is NewsModel.CommonNewsItem) {
            // Only CommonNewsItem entries reach this check, so no other item kind is ever removed.
            if (event.mediaId != it.news.mediaId) {
                adapterList.add(it)
            } else Unit
        } else adapterList.add(it)
    }
    adapter?.submitList(adapterList)
}
