package news.ui

import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.NewsModel

fun removeNoInterestedNews(
    fragment: PreferenceNewsFragment,
    event: NoInterestedEvent
) {
    // rebuild the list without the news the user is not interested in
    val data = ArrayList<NewsModel>()
    // Every row of these three types with a matching newsId is dropped. All other types,
    // HotCommentNewsItem included, are always kept.
    fragment.adapter?.currentList?.map {
        when (it) {
            is NewsModel.CommonNewsItem -> {
                if (event.newsId == it.news.newsId) {
                    // left out of the new list
                } else {
                    data.add(it)
                }
            }
            is NewsModel.ElectionDiscussItem -> {
                if (event.newsId == it.news.newsId) {
                    // left out of the new list
                } else {
                    data.add(it)
                }
            }
            is NewsModel.NorPostItem -> {
                if (event.newsId == it.news.newsId) {
                    // left out of the new list
                } else {
                    data.add(it)
                }
            }
            else -> data.add(it)
        }
    }

    // A fresh list is submitted so the adapter diffs out removed rows. Nothing is submitted when
    // the adapter is null.
    fragment.adapter?.submitList(data)
}
