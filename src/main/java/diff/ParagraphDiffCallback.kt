package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.telrenia.android.localnews.model.ParagraphModel

/**
 * News rows are the same item when they carry the same news; any other row is the same item only
 * when it is equal.
 */
class ParagraphDiffCallback : DiffUtil.ItemCallback<ParagraphModel>() {
    override fun areItemsTheSame(oldItem: ParagraphModel, newItem: ParagraphModel): Boolean =
        if (oldItem is ParagraphModel.NewsItem && newItem is ParagraphModel.NewsItem) {
            oldItem.javaClass == newItem.javaClass && oldItem.news.newsId == newItem.news.newsId
        } else {
            oldItem == newItem
        }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ParagraphModel, newItem: ParagraphModel): Boolean =
        oldItem == newItem
}
