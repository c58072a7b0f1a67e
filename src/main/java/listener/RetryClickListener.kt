package listener

import android.view.View
import app.news.search.SearchContentFragment
import news.ui.HeadlineNewsFragment

/**
 * The retry button of a no-network view: kind 1 reloads a HeadlineNewsFragment, kind 2 searches
 * a SearchContentFragment again.
 */
class RetryClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as HeadlineNewsFragment).requestScrollToTop()
            else -> (target as SearchContentFragment).loadContent()
        }
    }
}
