/*
 * Handles clicks from recommended-media rows. A follow click passes the media's id and current
 * follow flag to the activity-scoped view model, and a source click opens that media's home
 * screen. Other click types, and payloads that are not NewsMedia, are ignored.
 */
package feed.follow

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity

class MediaItemActionHandler constructor(private val fragment: FollowFragment) : (View, Any, ClickType) -> Unit {
    override fun invoke(view: View, any: Any, type: ClickType) {
        when (type) {
            ClickType.CLICK_FOLLOW -> {
                if (any is NewsMedia) {
                    fragment.getFollowViewModel().followMedia(any.mediaId, any.follow, 4)
                }
            }
            ClickType.CLICK_MEDIA_SOURCE -> {
                if (any is NewsMedia) {
                    MediaHomeActivity.start(fragment.requireActivity(), any.mediaId)
                }
            }
            else -> {}
        }
    }
}
