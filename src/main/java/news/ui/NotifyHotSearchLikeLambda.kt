/*
 * Finds the first HotSearchTermItem in the ForYouFragment adapter's list and notifies that
 * position with the "like_share" payload, so only that row is updated.
 */
package news.ui

import com.telrenia.android.localnews.model.NewsModel

import kotlinx.coroutines.CoroutineScope

class NotifyHotSearchLikeLambda(
    private val fragment: ForYouFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null adapter or list gives -1, the same as no match, so nothing is notified.
        val index = fragment.adapter?.currentList?.indexOfFirst {
            it is NewsModel.HotSearchTermItem
        } ?: -1
        if (index != -1) {
            fragment.adapter?.notifyItemChanged(index, "like_share")
        }
    }
}
