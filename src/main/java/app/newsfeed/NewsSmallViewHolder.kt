/*
 * Binds one news item into a compact list row. It shows formatted like and comment counts, a video
 * or audio type icon, and a title color that depends on whether the item was read. The two
 * callbacks are only stored here, and bind does not call them.
 */
package app.newsfeed

import app.analytics.ClickType
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import app.databinding.ItemHistoryPushNewsBinding
import app.support.CountFormatter

class NewsSmallViewHolder(
    val context: Context,
    val binding: ItemHistoryPushNewsBinding,
    val onClickLister: (View, Any, ClickType) -> Unit,
    val onFailLoadImage: (View, Any, ClickType) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(news: News) {
        // With no likes and no comments, the whole counter area is removed, icons included, so the
        // row takes no space for it.
        if ((news.likeCount == 0 && news.commentCount == 0)) {
            binding.tvSmallLike.visibility = View.GONE
            binding.ivSmallLike.visibility = View.GONE
            binding.tvSmallComment.visibility = View.GONE
            binding.ivSmallComment.visibility = View.GONE
        } else {
            binding.ivSmallLike.visibility = View.VISIBLE
            binding.ivSmallComment.visibility = View.VISIBLE
            if (news.likeCount != 0) {
                binding.tvSmallLike.visibility = View.VISIBLE
                binding.tvSmallLike.text = CountFormatter.format(news.likeCount)
            } else {
                // A zero count hides only its text and keeps its space. For example, with 0 likes
                // and 5 comments, both icons stay and the comment counter stays in place.
                binding.tvSmallLike.visibility = View.INVISIBLE
            }
            if (news.commentCount != 0) {
                binding.tvSmallComment.visibility= View.VISIBLE
                binding.tvSmallComment.text = CountFormatter.format(news.commentCount)
            } else {
                binding.tvSmallComment.visibility= View.INVISIBLE
            }
        }

        // Video is checked first, so an item flagged as both video and voice shows only the video
        // icon.
        if (news.isVideoNews) {
            binding.ivType.visibility = View.VISIBLE
            binding.ivType.setImageResource(R.drawable.icon_video)
        } else if (news.isVoiceNews) {
            binding.ivType.visibility = View.VISIBLE
            binding.ivType.setImageResource(R.drawable.ic_audio_frequency_list)
        } else {
            binding.ivType.visibility = View.GONE
        }

        // Only a value of exactly 1 counts as read; any other value gets the unread color.
        if (news.isRead == 1) {
            binding.newsTitleSmall.setTextColor(ContextCompat.getColor(context, R.color.t3))
        } else {
            binding.newsTitleSmall.setTextColor(ContextCompat.getColor(context, R.color.t1))
        }

    }

}
