/*
 * Forwards a click on a media item view to the listener's onClick, together with the media bound
 * at construction.
 */
package app.adapter

import android.view.View

import com.telrenia.android.localnews.model.NewsMedia

class MediaItemClickAction constructor(
    private val listener: MediaAdapter.MediaActionListener,
    private val media: NewsMedia
) : (View) -> Unit {

    override fun invoke(view: View) {
        listener.onClick(view, media)
    }
}
