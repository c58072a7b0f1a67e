/*
 * After a not-interested action, rebuilds the fragment's adapter list without the items for that
 * news id and submits the filtered copy.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.NewsModel

/**
 * 不感兴趣后数据更新
 */
class NoInterestedUpdate(private val fragment: ForYouFragment, private val event: NoInterestedEvent) {

    fun update() {
        val list = ArrayList<NewsModel>()
        fragment.adapter?.currentList?.mapIndexed { _, model ->
            when (model) {
                is NewsModel.CommonNewsItem -> if (event.newsId != model.news.newsId) {
                    list.add(model)
                }
                is NewsModel.ElectionDiscussItem -> if (event.newsId != model.news.newsId) {
                    list.add(model)
                }
                is NewsModel.NorPostItem -> if (event.newsId != model.news.newsId) {
                    list.add(model)
                }
                else -> list.add(model)
            }
        }
        // Every item with the id is dropped, not just the first; a null adapter skips the update.
        fragment.adapter?.submitList(list)
    }

}
