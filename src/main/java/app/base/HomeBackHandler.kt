/*
 * Reacts to a home-back signal carrying a news item and a show flag. After more than one back
 * press, it creates a single RecommendNewsPop on the activity if none exists, gives it the news
 * when it has none, and drops it below the root view.
 */
package app.base

import app.popup.RecommendNewsPop
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity
import java.util.Objects

internal class HomeBackHandler(private val activity: MainActivity) : (Pair<News?, Boolean?>?) -> Unit {
    override fun invoke(it: Pair<News?, Boolean?>?) {
        if (it != null) {
            val (news, canShow) = it
            Objects.toString(news)
            val count: Int = activity.backPressCount
            Objects.toString(news)
            // A null flag counts as false, so nothing is shown with a single back press, no flag
            // or no news.
            if (activity.backPressCount > 1 && canShow == true && news != null) {
                if (activity.hotWordPopup == null) {
                    RecommendNewsPop(activity).also {
                        activity.hotWordPopup = it
                    }
                    activity.hotWordPopup?.isFocusable = false
                }
                activity.hotWordPopup?.let { popup ->
                    if (popup.news == null) {
                        // Only a popup whose news is still null receives this item, so a reused
                        // popup keeps its earlier news.
                        popup.showNews(news, "HomeBack", NoOpBooleanHandler2)
                    }
                }
                if (activity.hotWordPopup != null) {
                    // A finishing or destroyed activity has no usable window for the popup, so
                    // showing is skipped.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        activity.hotWordPopup?.showAsDropDown(activity.binding.root)
                    }
                } else {
                    activity.finish()
                }
            } else {
                Objects.toString(news)
            }
        }
    }
}
