/*
 * Removes the item marked not interested from the headline fragment's adapter list. It matches by
 * news id across comic, common news, election discussion and post items and keeps everything else
 * in order. If what remains holds only ads, the list is cleared. The list is then submitted, and
 * the location view is shown when it is empty.
 */
package news.ui

import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.NewsModel

fun HeadlineNewsFragment.noInterestFilterCoroutine(event: NoInterestedEvent) {
        val newsList = ArrayList<NewsModel>()

        // Every item of these four kinds with the event's news id is dropped, so duplicate entries
        // of one story are removed together.
        adapter.currentList.map { model ->
            when(model){
                is NewsModel.ComicsItem -> {
                    if(event.newsId != (model as NewsModel.ComicsItem).news.newsId) {
                        newsList.add(model)
                    }else{}
                }
                is NewsModel.CommonNewsItem ->{
                    if(event.newsId != (model as NewsModel.CommonNewsItem).news.newsId) {
                        newsList.add(model)
                    }else{}
                }
                is NewsModel.ElectionDiscussItem ->{
                    if(event.newsId != (model as NewsModel.ElectionDiscussItem).news.newsId) {
                        newsList.add(model)
                    }else{}
                }
                is NewsModel.NorPostItem ->{
                    if(event.newsId != (model as NewsModel.NorPostItem).news.newsId) {
                        newsList.add(model)
                    }else{}
                }

                else -> newsList.add(model)
            }
        }

        // This is null when the list is empty or holds only AdItem and AdSmallItem entries.
        val anyItm = newsList.find {
           !(it is NewsModel.AdItem || it is NewsModel.AdSmallItem)
        }

        // a list holding only ads is shown as empty
        if (newsList.isNullOrEmpty() || anyItm == null){
            newsList.clear()
        }

        adapter.submitList(newsList)
        // An empty list after submitting leads to showLocationView.
        if (newsList.isNullOrEmpty()){
            this.showLocationView()
        }
}
