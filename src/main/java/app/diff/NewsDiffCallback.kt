/*
 * Tells a RecyclerView list differ which top-news rows are the same entry and whether their
 * contents changed, so that only changed rows are rebound.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.telrenia.android.localnews.model.TopNewsModel

/**
 * Diff for the top-news list: news rows match by newsId, the others by their key; contents are
 * compared as whole rows.
 */
class NewsDiffCallback : DiffUtil.ItemCallback<TopNewsModel>() {
    override fun areItemsTheSame(oldItem: TopNewsModel, newItem: TopNewsModel): Boolean {
        return when {
            // Identity needs both items to be of one subtype. A TopNews with newsId 5 and a
            // HottestNews with newsId 5 still fall through to else and count as different.
            oldItem is TopNewsModel.TopNews && newItem is TopNewsModel.TopNews -> oldItem.news.newsId == newItem.news.newsId
            oldItem is TopNewsModel.HottestNews && newItem is TopNewsModel.HottestNews -> oldItem.news.newsId == newItem.news.newsId
            oldItem is TopNewsModel.SearchTopNews && newItem is TopNewsModel.SearchTopNews -> oldItem.news.newsId == newItem.news.newsId
            // Any two BottomItems count as one entry.
            oldItem is TopNewsModel.BottomItem && newItem is TopNewsModel.BottomItem -> true
            oldItem is TopNewsModel.SmallAdItem && newItem is TopNewsModel.SmallAdItem -> oldItem.adKey == newItem.adKey
            else -> false
        }
    }

    /**
     * Uses equals of TopNewsModel, so what counts as changed follows how each subtype defines
     * equals.
     */
    override fun areContentsTheSame(oldItem: TopNewsModel, newItem: TopNewsModel): Boolean = oldItem == newItem
}
