/*
 * Shows a list of UserContent entries as rows with the author's avatar and name, a formatted time,
 * the linked news title with an optional image, and the content text. Rows come from the public
 * userContents list, which callers fill and must report to the adapter themselves. All rows use
 * one holder type, and taps go to the onClickLister callback with a UserContentClickTarget naming
 * the tapped area.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.UserContentBinding
import com.bumptech.glide.Glide
import app.support.AvatarUtils
import app.support.CountFormatter
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.UserContent

class UserContentAdapter(
    val onClickLister: (View, UserContent, UserContentClickTarget) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by position in onBindViewHolder and sized by getItemCount; changing it without a notify
     * call leaves the rows on screen out of date.
     */
    val userContents = ArrayList<UserContent>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UserContentViewHolder).bind(userContents[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserContentViewHolder(UserContentBinding.inflate(LayoutInflater.from(parent.context), parent), onClickLister)
    }

    override fun getItemCount() = userContents.size

    class UserContentViewHolder(
        val binding: UserContentBinding,
        val onClickLister: (View, UserContent, UserContentClickTarget) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(userContent: UserContent) {
            val context = binding.root.context

            binding.avatar.setAvatar(
                userContent.userHeadUrl,
                userContent.userName,
                AvatarUtils.getAvatarBg(userContent.userId),
                16f
            )
            // Listeners are set again on each bind so a recycled holder reports the item it now
            // shows; the whole row reports CONTENT, while clickArea reports NEWS.
            binding.root.setOnSafeClickListener {
                onClickLister(
                    it,
                    userContent,
                    UserContentClickTarget.CONTENT
                )
            }
            binding.clickArea.setOnSafeClickListener {
                onClickLister(
                    it,
                    userContent,
                    UserContentClickTarget.NEWS
                )
            }
            // The name gets a trailing tab before it is formatted into the string resource.
            binding.userText.text =
                context.getString(R.string.App_Mycontent_Comment, userContent.userName + "\t")
            // createTime is in seconds
            binding.timeText.text =
                CountFormatter.formatTime(context, userContent.createTime * 1000)
            // Both branches set visibility and background because a recycled holder keeps what the
            // previous item left; a null or empty URL counts as no image, and the text then takes
            // bg_radius6_c2 instead of bg_right_radius6_c2.
            if (userContent.newsImgUrl.isNullOrEmpty()) {
                binding.newsImage.visibility = View.GONE
                binding.newsText.setBackgroundResource(R.drawable.bg_radius6_c2)
            } else {
                binding.newsImage.visibility = View.VISIBLE
                binding.newsText.setBackgroundResource(R.drawable.bg_right_radius6_c2)
                // The same drawable shows while loading and when loading fails.
                Glide.with(binding.newsImage)
                    .load(userContent.newsImgUrl)
                    .placeholder(R.drawable.big_news_loading)
                    .error(R.drawable.big_news_loading)
                    .into(binding.newsImage)
            }
            binding.newsText.text = userContent.newsTitle
            // Visibility is forced on for every row, and null content shows as an empty string.
            binding.contentText.visibility = View.VISIBLE
            binding.contentText.text = userContent.content ?: ""
        }
    }

    enum class UserContentClickTarget {
        CONTENT,
        NEWS,
        COMMENT,
        DELETE
    }
}
