/*
 * Shows a list of liked user content, each row with the author's avatar, a "liked" caption, a
 * formatted time, the news title with an optional thumbnail and an optional text body. Rows come
 * from the public userContents list, which callers fill and follow with their own notify calls,
 * since the adapter never notifies itself. Clicks go back through the constructor's clickListener:
 * the whole row reports CONTENT via ContentClickAction, and clickArea goes through
 * ContentNewsClickAction, both holding the item captured at bind time.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.UserContent
import app.databinding.UserContentBinding
import com.bumptech.glide.Glide
import app.support.AvatarUtils
import app.support.CountFormatter
import app.support.setOnSafeClickListener
import java.util.ArrayList

class LikedContentAdapter(
  private val clickListener: (View, UserContent, UserContentType) -> Unit,
) : RecyclerView.Adapter<LikedContentAdapter.UserContentViewHolder>() {

  /**
   * Positions and item count are read straight from this list, so it must be changed on the main
   * thread and followed by a notify call.
   */
  val userContents = ArrayList<UserContent>()

  override fun onBindViewHolder(
    holder: UserContentViewHolder,
    position: Int,
  ) {
    val userContent = userContents[position]
    holder.run {
      val context = binding.root.context
      binding.avatar
        .setAvatar(
          userContent.userHeadUrl,
          userContent.userName,
          AvatarUtils.getAvatarBg(userContent.userId),
          16f,
        )
      binding.root.setOnSafeClickListener(ContentClickAction(this, userContent))
      binding.clickArea.setOnSafeClickListener(
        ContentNewsClickAction(
          this,
          userContent,
        ),
      )
      binding.userText.text = context.getString(
        R.string.App_Mycontent_Liked,
        "${userContent.userName}\t",
      )
      // formatTime gets createTime scaled by 1000; for example 1700000000 reaches it as
      // 1700000000000.
      binding.timeText.text = CountFormatter.formatTime(
        context,
        (userContent.createTime * 1000),
      )
      // Both branches set visibility and background, so a recycled row never keeps the previous
      // item's thumbnail layout; without a thumbnail the title takes the fully rounded background.
      if (userContent.newsImgUrl.isNullOrEmpty()) {
        binding.newsImage.visibility = View.GONE
        binding.newsText.setBackgroundResource(R.drawable.bg_radius6_c2)
      }
      else {
        binding.newsImage.visibility = View.VISIBLE
        binding.newsText.setBackgroundResource(R.drawable.bg_right_radius6_c2)
        Glide.with(binding.newsImage)
          .load(userContent.newsImgUrl)
          .placeholder(R.drawable.big_news_loading)
          .error(R.drawable.big_news_loading)
          .into(binding.newsImage)
      }
      binding.newsText.text = userContent.newsTitle
      // Clearing the text as well as hiding it keeps a recycled row from holding the previous
      // item's body.
      if (userContent.content.isNullOrEmpty()) {
        binding.contentText.visibility = View.GONE
        binding.contentText.text = ""
      }
      else {
        binding.contentText.visibility = View.VISIBLE
        binding.contentText.text = userContent.content
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): UserContentViewHolder {
    val binding = UserContentBinding.inflate(LayoutInflater.from(parent.context), parent)
    return UserContentViewHolder(
      binding,
      clickListener,
    )
  }

  override fun getItemCount(): Int {
    return userContents.size
  }

  class UserContentViewHolder(
    val binding: UserContentBinding,
    val clickListener: (View, UserContent, UserContentType) -> Unit,
  ) : RecyclerView.ViewHolder(binding.root)

  /**
   * Tells the click listener which part of a row was tapped; ContentClickAction uses CONTENT
   * unless given another type.
   */
  enum class UserContentType {
    CONTENT,
    NEWS,
  }
}
