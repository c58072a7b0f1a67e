/*
 * Rebuilds the adapter list without the election discussion and post items written by the user id
 * in the event. It keeps every other item in order and submits the result back to the adapter.
 */
package news.ui

import ui.LocalNewsFragment
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.model.NewsModel

fun LocalNewsFragment.blockUserFilterCoroutine(event: BlockUserEvent) {
    val newsList = ArrayList<NewsModel>()

    if(adapter?.currentList != null){
        adapter?.currentList?.map { model ->
            when(model) {
                is NewsModel.ElectionDiscussItem -> {
                    var news = (model as NewsModel.ElectionDiscussItem).news
                    // The null check on the nested user id means an item with missing content or
                    // user id is never dropped. This holds even when the event's user id is also
                    // null.
                    if(news?.realElectionContent?.userId != null && event.userId == news?.realElectionContent?.userId) {}else{
                        newsList.add(model)
                    }
                }
                is NewsModel.NorPostItem -> {
                    var news = (model as NewsModel.NorPostItem).news
                    if(news?.realPostContent?.userId != null && event.userId == news?.realPostContent?.userId) {}else{
                        newsList.add(model)
                    }
                }
                else -> {
                    newsList.add(model)
                }
            }
        }
    }

    adapter?.submitList(newsList)
}
