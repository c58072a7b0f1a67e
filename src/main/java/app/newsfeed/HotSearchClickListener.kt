package app.newsfeed

import android.view.View
import favorite.FavoriteManager
import app.support.CoroutineErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HotSearchClickListener(val holder: HotSearchAdapter.HotSearchHolder) : (View) -> Unit {
    override fun invoke(it: View) {
        // Does nothing when the holder has no keyword. The favorite state is read on the calling
        // thread, before the IO coroutine toggles it.
        holder.keyWord?.let { newsMixModel ->
            val keywords = newsMixModel.keywords
            val isFavorite =
                FavoriteManager.isFavorite(keywords)
            CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
                holder.toggleFavorite(newsMixModel, isFavorite)
            }
        }
    }
}
