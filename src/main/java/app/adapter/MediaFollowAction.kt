/*
 * On click, works out the opposite follow state: follow 1 becomes 0 and any other value becomes 1.
 * It tells the listener, then passes the view and media to followHandler.
 */
package app.adapter

import android.view.View

import com.telrenia.android.localnews.model.NewsMedia

class MediaFollowAction(
    private val media: NewsMedia,
    private val listener: MediaAdapter.MediaActionListener,
    private val fromDetail: Boolean
) : (View) -> Unit {

    override fun invoke(v: View) {
        val data = media
        val follow = if (data.follow == 1) 0 else 1 // 0:UnFollow 1:Follow
        listener.updateFollowState(follow == 1)
        listener.followHandler.follow(v, data, fromDetail)
    }
}
