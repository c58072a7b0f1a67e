/*
 * Forwards a click to the holder's listener with the holder's current media and 0, and does
 * nothing while media is null.
 */
package app.newsfeed

import android.view.View

class MediaActionClick(val holder: MediaFollowHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.media?.let { news ->
            holder.onClickListener.invoke(
                view,
                news,
                0
            )
        }
    }

}
