/*
 * Shows a notice list mixing three row kinds: notice items, dividers and a recommend-news row.
 * getItemViewType maps each NoticeModel subtype to its layout id, onCreateViewHolder builds the
 * matching holder from that id, and onBindViewHolder casts the holder back by model type, so these
 * three must stay in agreement. Notice rows load header images with Glide on the application
 * context, and onViewRecycled clears that load before the row is reused. Clicks from notice rows
 * go through listeners built with the holder and notice. The recommend row reports with a null
 * notice.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.model.NoticeModel
import app.databinding.ItemNewsNoticeBinding
import app.databinding.ItemNoticeBinding
import app.databinding.ItemNoticeDividerBinding
import com.bumptech.glide.Glide
import app.newsdetail.NoticePermissionHolder
import notice.MoreClickListener
import notice.NewsClickListener
import notice.NoticeClickListener
import notice.NoticeImageLoadListener
import notice.NoticeViewHolder
import notice.SimpleViewHolder
import app.support.AvatarUtils
import app.support.setOnSafeClickListener
import java.util.Objects

class NoticeAdapter(
  private val context: Context,
  private val clickListener: (View, Notice?, NoticeType) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Positions and view types come straight from this list, so it must not change without a notify
   * call.
   */
  val notices = ArrayList<NoticeModel>()

  /**
   * Replaces every item and refreshes the whole list without diffing; an empty list clears all
   * rows.
   */
  fun setNotices(list: List<NoticeModel>) {
    notices.clear()
    notices.addAll(list)
    notifyDataSetChanged()
  }

  /**
   * The returned layout id doubles as the view type, which onCreateViewHolder switches on.
   */
  override fun getItemViewType(position: Int): Int {
    val model = notices[position]
    return when (model) {
      is NoticeModel.NoticeItem -> {
        R.layout.item_notice
      }
      is NoticeModel.NoticeDividerItem -> {
        R.layout.item_notice_divider
      }
      is NoticeModel.RecommendNewsNotice -> {
        R.layout.item_news_notice
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val model = notices[position]
    when (model) {
      is NoticeModel.NoticeItem -> {
        // The cast holds because NoticeItem positions get the item_notice type, whose holders are
        // always NoticeViewHolder.
        holder as NoticeViewHolder
        val notice = model.notice
        // Read notices are transparent and unread ones get the c5_7 highlight; setting a colour in
        // both branches stops a recycled row keeping the last item's highlight.
        if (notice.alreadyRead()) {
          holder.binding.noticeLayout.setBackgroundColor(Color.TRANSPARENT)
        }
        else {
          holder.binding.noticeLayout.setBackgroundColor(
            ContextCompat.getColor(holder.context, R.color.c5_7),
          )
        }

        // The notify icon shows only while isOpenNotify is false.
        holder.binding.ivNotify.visibility = if (notice.isOpenNotify) View.GONE else View.VISIBLE

        val avatarCacheKey = notice.fromUserId
        val avatarRes = AvatarUtils.getAvatarBg(avatarCacheKey)
        holder.binding.ivHeader.setBackgroundResource(avatarRes)

        // With no header URL the sender's name text stands in; otherwise Glide loads on the
        // application context, so the request is not tied to the screen's lifecycle and is cleared
        // in onViewRecycled.
        if (notice.fromUserHeaderUrl.isEmpty()) {
          holder.binding.textAvatar.text = notice.nameAsAvatar
        }
        else {
          Glide.with(NewsApplication.helper.appContext)
            .load(notice.fromUserHeaderUrl)
            .listener(NoticeImageLoadListener(notice, holder))
            .into(holder.binding.ivHeader)
        }

        holder.binding.root.setOnSafeClickListener(NoticeClickListener(holder, notice))
        holder.binding.vNewsClick.setOnSafeClickListener(NewsClickListener(holder, notice))
        holder.binding.rlMore.setOnSafeClickListener(MoreClickListener(holder, notice))

        // Picks the caption by notice.type; for example, type 3 gives App_Comment_Like, and types
        // 1 or 6 fall to App_Comment_Refer. The sender name plus a tab fills its argument.
        holder.binding.tvFromUser.text = holder
          .context
          .getString(
            when (notice.type) {
              2 -> R.string.App_Comment_Replied
              3 -> R.string.App_Comment_Like
              4 -> R.string.App_Comment_My_Post
              5 -> R.string.App_Like_My_Post
              else -> R.string.App_Comment_Refer
            },
            notice.fromUserName + "\t",
          )
        holder.binding.tvTime.text = notice.getCreateTime(holder.context)
        // Mirrors the header logic for the news thumbnail, switching the title background between
        // fully rounded and right-rounded.
        if (notice.newsImg.isNullOrEmpty()) {
          holder.binding.ivNews.visibility = View.GONE
          holder.binding.tvNews.setBackgroundResource(R.drawable.bg_radius6_c2)
        }
        else {
          holder.binding.ivNews.visibility = View.VISIBLE
          holder.binding.tvNews.setBackgroundResource(R.drawable.bg_right_radius6_c2)
          holder.imageLoader
            .load(notice.newsImg)
            .error(R.drawable.big_news_loading)
            .into(holder.binding.ivNews)
        }
        holder.binding.tvNews.text = notice.newsTitle
      }
      is NoticeModel.RecommendNewsNotice -> {
        (holder as NoticePermissionHolder).bindClicks()
      }
      is NoticeModel.NoticeDividerItem -> {
        // Dividers have nothing to bind.
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    return when (viewType) {
      R.layout.item_notice_divider -> {
        val inflate =
          LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        // Fails fast with "rootView" before the cast if inflation produced no view.
        Objects.requireNonNull(inflate, "rootView")
        val singleItemBinding = ItemNoticeDividerBinding(inflate as LinearLayout)

        SimpleViewHolder(singleItemBinding)
      }
      R.layout.item_news_notice -> {
        val binding = ItemNewsNoticeBinding.inflate(LayoutInflater.from(parent.context), parent)

        // Forwards only the clicked view, ignoring the holder's other two arguments, and always
        // reports a null notice with the RECOMMEND_NEWS_NOTICE type.
        NoticePermissionHolder(binding, { view, _, _ ->
          clickListener(view, null, NoticeType.RECOMMEND_NEWS_NOTICE)
        }, "")
      }
      else -> {
        val view =
          LayoutInflater.from(parent.context).inflate(R.layout.item_notice, parent, false)
        // Id of the first child view that could not be found.
        var missingId = R.id.iv_header
        val ivHeader = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_header)
        if (ivHeader != null) {
          missingId = R.id.iv_news
          val ivNews = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_news)
          if (ivNews != null) {
            missingId = R.id.iv_notify
            val ivNotify = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_notify)
            if (ivNotify != null) {
              missingId = R.id.notice_layout
              val noticeLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.notice_layout)
              if (noticeLayout != null) {
                missingId = R.id.rl_more
                val rlMore = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_more)
                if (rlMore != null) {
                  missingId = R.id.text_avatar
                  val textAvatar = ViewBindings.findChildViewById<TextView>(view, R.id.text_avatar)
                  if (textAvatar != null) {
                    missingId = R.id.tv_from_user
                    val tvFromUser =
                      ViewBindings.findChildViewById<TextView>(view, R.id.tv_from_user)
                    if (tvFromUser != null) {
                      missingId = R.id.tv_news
                      val tvNews = ViewBindings.findChildViewById<TextView>(view, R.id.tv_news)
                      if (tvNews != null) {
                        missingId = R.id.tv_time
                        val tvTime = ViewBindings.findChildViewById<TextView>(view, R.id.tv_time)
                        if (tvTime != null) {
                          missingId = R.id.v_news_click
                          val vNewsClick =
                            ViewBindings.findChildViewById<View>(view, R.id.v_news_click)
                          if (vNewsClick != null) {
                            val binding = ItemNoticeBinding(
                              view as ConstraintLayout,
                              ivHeader,
                              ivNews,
                              ivNotify,
                              noticeLayout,
                              rlMore,
                              textAvatar,
                              tvFromUser,
                              tvNews,
                              tvTime,
                              vNewsClick,
                            )
                            return NoticeViewHolder(context, binding, clickListener)
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // Reached only when one of the ten lookups returned null.
        throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(missingId),
        )
      }
    }
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)
    // Only notice rows start header loads, and clearing through the same application-context
    // manager cancels a pending load and frees the image before reuse. Any exception is printed so
    // recycling still completes.
    if (holder is NoticeViewHolder) {
      holder.binding.run {
        try {
          val loader = Glide.with(NewsApplication.helper.appContext)
          loader.clear(this.ivHeader)
        }
        catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }

  override fun getItemCount(): Int {
    return notices.size
  }

  /**
   * Tells the click listener what was tapped; RECOMMEND_NEWS_NOTICE is sent by the recommend row,
   * and the others come from notice rows.
   */
  enum class NoticeType {
    NOTICE,
    NEWS,
    MORE,
    RECOMMEND_NEWS_NOTICE,
  }
}
