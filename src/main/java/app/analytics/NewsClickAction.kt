/*
 * Click handler that opens the bound news through the fragment's openNews.
 */
package app.analytics

import android.view.View
import com.telrenia.android.localnews.model.News

class NewsClickAction(val fragment: NewsVideoListFragment, private val news: News) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        fragment.openNews(news)
    }

}
