/*
 * Opens MediaHomeActivity for the captured news item's mediaId, finding the activity from the
 * holder's root context and not from the clicked view.
 */
package app.newsfeed

import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import util.ActivityUtils

class MediaOpenLambda(
    private val holder: ImageNewsViewHolder,
    private val news: News
): Function1<View, Unit> {
    override fun invoke(view: View) {
        val context = holder.binding.root.context
        val activity = ActivityUtils.findActivity(context)
        if (activity != null) {
            // A mediaId of 0, or a context with no activity behind it, makes the click do nothing.
            if (news.mediaId != 0) {
                MediaHomeActivity.start(
                    activity,
                    news.mediaId,
                    true
                )
            }
        }
    }

}
