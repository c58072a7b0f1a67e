/*
 * A function object that stores each News it receives into the given fragment's news property.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

class NewsAssignCallback(private val detailState: NewsDetailFragment<*>) :
    (News) -> Unit {

    override fun invoke(t: News) {
        detailState.news = t
    }
}
