/*
 * Removes the news the user marked as not interested from the local news adapter. It builds a new
 * list without the common, election discuss and nor post items whose news id matches the event,
 * and keeps items of every other type. It then submits that list in place of the current one; the
 * result argument is not read.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.NewsModel
import ui.LocalNewsFragment

class NoInterestedCoroutine(private val fragment: LocalNewsFragment, private val event: NoInterestedEvent) {

    fun invokeSuspend(result: Any?) {
        val newsList = ArrayList<NewsModel>()
        // With no adapter, nothing is built or submitted.
        fragment.adapter?.currentList?.run {
            // The map result is thrown away; it is used only to walk the list and fill newsList.
            map { newsModel ->
                when (newsModel) {
                    is NewsModel.CommonNewsItem -> {
                        // Every matching item is dropped, not just the first one.
                        if (event.newsId != newsModel.news.newsId) newsList.add(newsModel) else Unit
                    }
                    is NewsModel.ElectionDiscussItem -> {
                        if (event.newsId != newsModel.news.newsId) newsList.add(newsModel) else Unit
                    }
                    is NewsModel.NorPostItem -> {
                        if (event.newsId != newsModel.news.newsId) newsList.add(newsModel) else Unit
                    }
                    else -> newsList.add(newsModel)
                }
            }
        }
        fragment.adapter?.submitList(newsList)
    }
}
