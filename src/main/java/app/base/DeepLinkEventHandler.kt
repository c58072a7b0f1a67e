package app.base

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.LoadDeepLink
import com.telrenia.android.localnews.ui.MainActivity
import java.util.Objects

class DeepLinkEventHandler(
    private val activity: MainActivity,
) : Function1<LoadDeepLink, Unit> {
    override fun invoke(p1: LoadDeepLink) {
        activity.lifecycleScope.h {
            val newsPresenter = activity.newsPresenter
            // Acts only when a presenter exists and is not dismissed; a null presenter never
            // equals false.
            if (activity.newsPresenter?.dismissed == false) {
                // An unloaded deep link marks the presenter dismissed instead of setting news.
                if (p1.loaded) {
                    // A loaded link with null news does nothing.
                    p1.news?.let {
                        activity.newsPresenter?.setNews(it) { result ->
                            if (result) {
                                activity.newsPresenter?.statusBarChanged = false
                                activity.lifecycleTracker.showNext()
                                Objects.requireNonNull(activity)
                            } else {
                                activity.newsViewModel.resetNewsMenuItem()
                            }
                        }
                    }
                } else {
                    activity.newsPresenter?.dismissed = true
                }
            }
        }
    }
}
