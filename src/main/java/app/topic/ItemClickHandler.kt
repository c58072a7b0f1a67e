/*
 * Routes clicks on topic list items once isDoubleTap lets them through: comment clicks open the
 * comment list for that news, notice-close clicks hide the fragment's notice, and other types open
 * the news detail.
 */
package app.topic

import android.view.View
import app.analytics.ClickType
import app.home.viewmodel.NewsFragment
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics
import app.support.isDoubleTap
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.comment.CommentListActivity

class ItemClickHandler(private val fragment: TopicNewsFragment) : (View, Any, ClickType) -> Unit {
    override fun invoke(view: View, any: Any, type: ClickType) {
        // A true result from isDoubleTap drops the click whatever its type.
        if (!isDoubleTap()) {
            when (type) {
                ClickType.CLICK_COMMENT -> {
                    if (any is News) {
                        // Uses the news object type and id; requireContext throws if the fragment
                        // is detached.
                        CommentListActivity.start(fragment.requireContext(), any.objType, any.newsId)
                    }
                }
                ClickType.CLICK_NOTICE_CLOSE -> {
                    fragment.noticeManager?.hide()
                }
                else -> {
                    // The first click type is ignored; every other one opens the news
                    if (type.ordinal != 0 && any is News) {
                        // Logs the current special id held by NewsFragment, not a value taken from
                        // this item.
                        Analytics.logEvent("TopticNews_Click", "Topic_ID", "${NewsFragment.currentSpecialId}")
                        any.title
                        // The read flag is set on the passed News object itself before the detail
                        // screen opens.
                        any.isRead = 1
                        NewsDetailNavigator.openNews(fragment.requireActivity(), any, forceType = "foryou")
                    }
                }
            }
        }
    }
}
