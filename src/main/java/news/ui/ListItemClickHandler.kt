/*
 * Routes clicks from the headline list by ClickType, after a shared double-tap guard. Most
 * branches check the data's type and silently ignore a mismatch, but CLICK_NEW casts directly.
 * Opening a story marks it read and builds list context for the detail navigator. Follow, comment,
 * author and avatar clicks go to the view model or to the matching activity.
 */
package news.ui

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics
import app.support.isDoubleTap

internal class ListItemClickHandler(private val fragment: HeadlineFragment) : (View, Any, ClickType) -> Unit {
    override fun invoke(view: View, data: Any, type: ClickType) {
        // This guard runs before the when, so a suppressed tap drops every click type, including
        // hiding the notice.
        if (isDoubleTap()) return
        when (type) {
            // item click
            ClickType.CLICK_NEW -> {
                // Unchecked cast: CLICK_NEW data must be News, or this throws ClassCastException.
                val news = data as News
                // The read flag is set before the MainActivity check, so it is set even when
                // nothing is opened.
                news.isRead = 1
                if (fragment.activity is MainActivity) {
                    Analytics.logEvent("LatestNews_Click")
                    // A new bean is built on each click from the fragment's current page and the
                    // view model's lastRefreshTime.
                    val loadParamBean = LoadParamBean(
                        "",
                        fragment.page,
                        fragment.viewModel.lastRefreshTime,
                    )
                    NewsDetailNavigator.openNews(
                        fragment.requireActivity(),
                        news = news,
                        bean = loadParamBean,
                    )
                }
            }

            // follow state change
            ClickType.NEW_ITEM_FOLLOW_STATE_CHANGE -> {
                if (data is News) {
                    // The item's current followed value is passed unchanged, together with a fixed
                    // 8.
                    fragment.viewModel.followMedia(data.mediaId, data.followed, 8)
                }
            }

            // open the comment list
            ClickType.SEE_HOW_MANY_PEOPLE_ARE_READING -> {
                if (data is News) {
                    CommentListActivity.start(
                        fragment.requireActivity(),
                        data.objType,
                        data.newsId,
                    )
                }
            }

            // media avatar click
            ClickType.NEW_ITEM_AUTHOR_INFO_CLICK -> {
                if (data is News) {
                    MediaHomeActivity.start(fragment.requireActivity(), data.mediaId)
                }
            }
            ClickType.TTS_ITEM_AVATAR -> {
                if (data is NewsMedia) {
                    MediaHomeActivity.start(fragment.requireActivity(), data.mediaId)
                }
            }
            ClickType.CLICK_HIDE_NOTICE_VIEW -> {
                // When noticeManager is null, this click does nothing.
                fragment.noticeManager?.hide()
            }
            else -> {}

        }
    }

}
