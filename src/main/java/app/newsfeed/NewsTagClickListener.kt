/*
 * Toggles following of a news tag when it is clicked. It logs the click, then adds or removes the
 * news id as a favorite on an IO coroutine and flips the holder's look at once.
 */
package app.newsfeed

import android.view.View
import favorite.FavoriteManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.support.Analytics
import app.support.AppCoroutineContext

class NewsTagClickListener(
    private val holder: NormalTagViewHolder,
    private val newsId: String,
) : (View) -> Unit {
    override fun invoke(v: View) {
        Analytics.logEventTwoParams("NewsTag_Click", "Type", "News", "From", holder.event)

        val tags = mutableListOf<String>()
        tags.add(newsId)

        val isFavorite = FavoriteManager.isFavorite(newsId)
        CoroutineScope(Dispatchers.IO + AppCoroutineContext).launch {
            if (isFavorite) {
                FavoriteManager.deleteFavorites(tags, holder.event)
            } else {
                FavoriteManager.addFavorite(tags, holder.event)
            }
        }
        // The row is updated right away from the state read before launch, without waiting for the
        // favorite change to finish.
        holder.setFollowed(!isFavorite)
    }
}
