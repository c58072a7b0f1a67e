/*
 * Search-result row for a media source. bind stores the media and sets the follow button's
 * selected state and label from its follow value, and clicks go out through onClickListener with
 * the media and an Int.
 */
package app.newsfeed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSearchMediaBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.NewsMedia

class MediaFollowHolder(
    val context: Context,
    val binding: ItemSearchMediaBinding,
    val onClickListener: (View, NewsMedia, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    val imageLoader: RequestManager = Glide.with(NewsApplication.INSTANCE)

    var media: NewsMedia? = null

    fun bind(media: NewsMedia) {
        this.media = media
        // Only a follow value of exactly 1 counts as followed; any other value shows the Follow
        // label.
        val follow = media.follow == 1
        binding.tvFollow.isSelected = follow
        binding.tvFollow.text = if (follow) {
            context.getString(R.string.App_Following)
        } else {
            context.getString(R.string.App_Common_Follow)
        }
    }
}
