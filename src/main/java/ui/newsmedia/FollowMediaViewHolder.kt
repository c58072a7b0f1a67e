/*
 * Holds one follow-media row and renders its follow state: bindFollow marks the follow label as
 * selected and switches its text when the media is followed. The click callback is kept so
 * listeners such as MediaClickListener can invoke it.
 */
package ui.newsmedia

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemFollowMediaBinding
import com.bumptech.glide.Glide
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.NewsMedia

class FollowMediaViewHolder(
    val context: Context,
    val binding: ItemFollowMediaBinding,
    val onClickListener: (View, NewsMedia, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    val iconRequestBuilder =
        Glide.with(NewsApplication.helper.appContext)

    fun bindFollow(media: NewsMedia) {
        // Only follow == 1 counts as followed; any other value shows the follow prompt.
        val isFollowed = media.follow == 1
        binding.tvFollow.isSelected = isFollowed
        binding.tvFollow.text = if (isFollowed) {
            context.getString(R.string.App_Following)
        } else {
            context.getString(R.string.App_Common_Follow)
        }
    }

    companion object {

        const val VIEW_TYPE = 0
    }
}
