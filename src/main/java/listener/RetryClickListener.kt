package listener

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.image.transform.NoNetworkView
import app.news.search.SearchContentFragment
import app.user.report.LoadUserInfoCoroutine
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import kotlinx.coroutines.launch
import news.ui.HeadlineNewsFragment

/**
 * The retry button of a no-network view: kind 1 reloads a HeadlineNewsFragment, kind 2 searches
 * a SearchContentFragment again, kind 0 hides the user home page's view and loads the page again.
 */
class RetryClickListener(private val target: Any, private val kind: Int, private val view: View? = null) : View.OnClickListener {
    constructor(view: NoNetworkView, activity: UserHomePageActivity, source: Int) : this(activity, 0, view)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                view?.visibility = View.GONE
                val activity = target as UserHomePageActivity
                activity.lifecycleScope.launch { LoadUserInfoCoroutine(activity).run() }
            }
            1 -> (target as HeadlineNewsFragment).requestScrollToTop()
            else -> (target as SearchContentFragment).loadContent()
        }
    }
}
