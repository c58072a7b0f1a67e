/*
 * Filters a loaded list down to its News items and builds them into the fragment's adapter through
 * NewsListBuilder, inside the fragment's lifecycle coroutine scope.
 */
package app.newsdetail2

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import kotlinx.coroutines.launch

class DetailListCallback(
    private val detailView: NewsDetailFragment<*>
) : Function1<List<Any?>, Unit> {
    override fun invoke(newsList: List<Any?>) {
        // Without an adapter, the list is dropped.
        val adapter = detailView.adapter ?: return
        detailView.lifecycleScope.launch { NewsListBuilder(adapter, detailView, newsList.filterIsInstance<News>().toMutableList()).build() }
    }
}
