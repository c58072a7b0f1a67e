/*
 * Click handler that asks the media home view model to follow this media, passing its id, current
 * follow state and 5.
 */
package app.media.home

import android.view.View
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity

internal class FollowClickHandler(private val activity: MediaHomeActivity,private val media: NewsMedia) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.viewModel.followMedia(media.mediaId, media.follow, 5)
    }
}
