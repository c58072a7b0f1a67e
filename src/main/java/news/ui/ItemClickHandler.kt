/*
 * Routes clicks from the headline news list by click type: following a media, opening a media
 * home, the comment list or a comics detail, or hiding the notice. The screen-opening branches
 * call requireActivity, which throws if the fragment is not attached.
 */
package news.ui

import app.analytics.ClickType
import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import app.newsdetail2.NewsDetailNavigator
import app.support.isDoubleTap

class ItemClickHandler(
    val newsListFragment: HeadlineNewsFragment
) : (View, Any, ClickType) -> Unit {

    override fun invoke(view: View, any: Any, type: ClickType) {
        // When isDoubleTap returns true the whole click is dropped, whatever its type.
        if (isDoubleTap()) {
            return
        }
        when (type) {
            ClickType.AVATAR -> {
                if (any is News) {
                    // Passes the media id and the followed flag as they currently stand on the
                    // news; 8 is passed through as given.
                    newsListFragment.viewModel.followMedia(any.mediaId, any.followed, 8)
                }
            }

            ClickType.MEDIA_HOME -> {
                if (any is NewsMedia) {
                    val activity = newsListFragment.requireActivity()
                    MediaHomeActivity.start(activity, any.mediaId)
                }
            }

            // Opens the same screen as MEDIA_HOME, but the media id comes from a News instead of a
            // NewsMedia.
            ClickType.NEWS_MEDIA_HOME -> {
                if (any is News) {
                    val activity = newsListFragment.requireActivity()
                    MediaHomeActivity.start(activity, any.mediaId)
                }
            }

            ClickType.CLICK_NEW_LIST_COMMENT -> {
                if (any is News) {
                    val activity = newsListFragment.requireActivity()
                    CommentListActivity.start(activity, any.objType, any.newsId)
                }
            }

            ClickType.CLICK_NEWS_DETAIL_COMICS_RECOMMEND -> {
                // This cast is unchecked, so a payload that is not a News throws here; the news is
                // marked read before the host check, even when the host is not MainActivity.
                val news = any as News
                news.isRead = 1
                if (newsListFragment.activity is MainActivity) {
                    val activity = newsListFragment.requireActivity()
                    NewsDetailNavigator.launchDetail(
                        activity,
                        news.id,
                        news.newsId,
                        null,
                        null,
                        upEventFrom = "Comics",
                        forceType = "comics"
                    )
                }
            }

            ClickType.ON_NOTICE_CLICK -> {
                newsListFragment.noticeManager?.hide()
            }

            else -> {}
        }
    }
}
