/*
 * Calls FavoriteManager.saveFollow with the inverse of follow. Only if that returns true does it
 * switch to the main dispatcher, and there it shows the followed message only when follow was
 * false.
 */
package app.newsfeed

import com.localnews.android.telrenia.kr.R
import favorite.FavoriteManager
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.support.showMessage

class TagFollowJob(
    val tagNames: ArrayList<String>,
    val follow: Boolean,
    val owner: NormalTagViewHolder,
) {
    suspend fun execute() {
        // A false result skips the main-thread block entirely, so no message is shown.
        if (FavoriteManager.saveFollow(tagNames, !follow)) {
            withContext(Dispatchers.Main) {
                if (!follow) {
                    owner.binding.root.context.getString(R.string.App_Me_Followed_Media)
                        .showMessage()
                }
            }
        }
    }
}
