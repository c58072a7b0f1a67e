package app.newsfeed

import app.support.showMessage
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.HotSearchTermsKeyWord
import favorite.FavoriteManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Toggles the follow state of the keyword; a new follow is confirmed on the main thread
suspend fun followHotKey(
    it: HotSearchTermsKeyWord,
    isFollow: Boolean,
    holder: HotKeyHolder.HotKeyViewHolder
) {
    // The second argument is the opposite of the current state.
    val result = FavoriteManager.syncFavorites(
        listOf(it.keywords),
        !isFollow
    )
    // A failed sync shows nothing. The toast needs the main thread.
    if (result) {
        withContext(Dispatchers.Main) {
            // Only a new follow is confirmed; an unfollow is silent.
            if (!isFollow) {
                showMessage(holder.binding.root.context.getString(R.string.App_Me_Followed_Media))
            }
        }
    }
}
