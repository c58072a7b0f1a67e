/*
 * Toggles a hot-search keyword as a favourite on click and does the follow work off the main
 * thread.
 */
package app.newsfeed

import android.view.View
import favorite.FavoriteManager
import app.support.CoroutineErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HotSearchClickListener(val holder: HotKeyHolder.HotKeyViewHolder) : (View) -> Unit {
    override fun invoke(it: View) {
        // Does nothing when the holder has no keyword bound.
        holder.keyword?.let { newsMixModel ->
            val keywords = newsMixModel.keywords
            // The favourite state is read before the coroutine starts, so followHotKey gets the
            // state as it was at the moment of the click.
            val isFavorite =
                FavoriteManager.isFavorite(keywords)
            // A new scope is built for each click, so the job runs independently of the holder.
            CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
                followHotKey(newsMixModel, isFavorite, holder)
            }
        }
    }
}
