package diff

import androidx.recyclerview.widget.DiffUtil
import com.telrenia.android.localnews.model.NewsMedia

/** Rows are the same media by mediaId; their content is the same when all fields are equal. */
class NewsMediaDiffCallback : DiffUtil.ItemCallback<NewsMedia>() {
    override fun areItemsTheSame(oldItem: NewsMedia, newItem: NewsMedia): Boolean = oldItem.mediaId == newItem.mediaId

    override fun areContentsTheSame(oldItem: NewsMedia, newItem: NewsMedia): Boolean = oldItem == newItem
}
