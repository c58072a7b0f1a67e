/*
 * Builds a new list from the fragment's adapter items and submits it back to the adapter. Common
 * news, policy recommendation and blog recommendation items are dropped when their news media id
 * equals the event's media id. All other items keep their order.
 */
package news.ui

import ui.LocalNewsFragment
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.NewsModel

fun LocalNewsFragment.blockMediaFilterCoroutine(event: BlockMediaEvent) {
    val newsList = ArrayList<NewsModel>()

    // If the adapter is null, nothing is filtered and the final submit does nothing.
    if(adapter?.currentList != null){
        adapter?.currentList?.map { model ->
            when(model) {
                is NewsModel.CommonNewsItem -> {
                    var news = (model as NewsModel.CommonNewsItem).news
                    // The empty branch drops the match. For example, with event media id 7, an
                    // item with media id 7 is skipped and one with 8 is kept.
                    if(event.mediaId == news.mediaId) {}else{
                        newsList.add(model)
                    }
                }
                is NewsModel.KrPolicyRecommend -> {
                    var news = (model as NewsModel.KrPolicyRecommend).news
                    if(event.mediaId == news.mediaId) {}else{
                        newsList.add(model)
                    }
                }
                is NewsModel.LocalKrBlogRecommend -> {
                    var news = (model as NewsModel.LocalKrBlogRecommend).news
                    if(event.mediaId == news.mediaId) {}else{
                        newsList.add(model)
                    }
                }
                else -> {
                    // Item kinds without a media id check are always kept.
                    newsList.add(model)
                }
            }
        }
    }

    adapter?.submitList(newsList)
}
