/*
 * Lists push history in a RecyclerView with three kinds of row: a latest-record header, a
 * notice-permission row and news rows. getItemViewType maps each FeedItem to 0, viewTypeRecord or
 * viewTypeDefault. onCreateViewHolder inflates the matching layout, and for the header and news
 * rows it binds child views by id by hand, throwing when any of them is absent. onBindViewHolder
 * fills each row by checking the holder's class, and onViewRecycled cancels a news row's image
 * loads. onClickLister and onFailLoadImage are passed on to the holders that take them.
 */
package app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.ClickType
import app.databinding.LatestRecordBinding
import app.databinding.ItemHistoryPushNewsBinding
import app.databinding.ItemNewsNoticeBinding
import com.bumptech.glide.Glide
import app.newsdetail.NoticePermissionHolder
import app.newsfeed.PushNewsClickListener
import app.newsfeed.NewsSmallViewHolder
import app.support.loadCoverImage
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Both callbacks reach NewsSmallViewHolder at creation, and onClickLister also reaches
 * NoticePermissionHolder; the adapter itself does not call either one.
 */
class PushHistoryAdapter(
    val onClickLister: (View, Any, ClickType) -> Unit,
    val onFailLoadImage: (View, Any, ClickType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type constants; the header row uses the literal 0 in both getItemViewType and
     * onCreateViewHolder, so these two values must stay different from 0 and from each other.
     */
    val viewTypeDefault = 1
    val viewTypeRecord = 2
    /**
     * Rows read by position; no notify call is made here, so whoever changes this list must report
     * the change to the adapter.
     */
    var items = ArrayList<FeedItem>()

    override fun getItemViewType(position: Int): Int {
        // Any FeedItem other than LatestRecord or RecommendNewsNotice gets the news row type, not
        // only PushNews.
        return when (items[position]) {
            is FeedItem.LatestRecord -> 0
            is FeedItem.RecommendNewsNotice -> viewTypeRecord
            else -> viewTypeDefault
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder check runs on its own instead of switching on the view type, so a holder
        // that matches none of them is left as inflated.
        if (holder is LatestRecordViewHolder) {
            holder.binding.tip.text = holder.binding.root.context.getString(R.string.App_History_Notice_Record)
        }
        // Both the holder and the item must match; a default-type row whose item is not PushNews
        // is not bound and keeps whatever an earlier bind left in it.
        if (holder is NewsSmallViewHolder && items[position] is FeedItem.PushNews) {
            val news = (items[position] as FeedItem.PushNews).news

            val shapeableImageView = holder.binding.newsImageSmall
            // Only isRead equal to 1 counts as read; any other value, such as 0, gets the c5_7
            // background.
            if (news.isRead == 1) {
                holder.binding.viewSmall.setBackgroundColor(Color.TRANSPARENT)
            } else {
                holder.binding.viewSmall.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.context,
                        R.color.c5_7
                    )
                )
            }
            // A news item with a cover shows the image and hides the text preview; an item without
            // one shows the text preview instead.
            if (news.hasCover()) {
                shapeableImageView.visibility = View.VISIBLE
                holder.binding.llSmallContent.visibility = View.GONE
                // loadCoverImage receives both image views, a null third argument, the news and
                // the holder's failure callback.
                loadCoverImage(
                    shapeableImageView,
                    holder.binding.newsImageSmallTop,
                    null,
                    news,
                    holder.onFailLoadImage
                )
            } else {
                shapeableImageView.visibility = View.GONE
                holder.binding.llSmallContent.visibility = View.VISIBLE
                // Shows the content with every line break removed, or an empty string when the
                // content is null.
                holder.binding.tvSmallContent.text = news.content?.let {
                    // For text with a line break between a and b, replaceAll gives ab. With no
                    // match newString is empty and the check below shows the text unchanged;
                    // content made only of breaks is also shown unchanged, because its stripped
                    // result is empty.
                    val paint: Matcher = Pattern.compile("\r\n|\r|\n|\n\r").matcher(it)
                    val newString: String = if (paint.find()) {
                        paint.replaceAll("")
                    } else ""
                    if (newString.isEmpty()) it else newString
                } ?: ""
            }

            holder.binding.tvSmallMedia.text = news.mediaName
            val h = holder.binding.newsTitleSmall
            h.text = news.title
            // The title view's tag carries the news id.
            h.tag = news.id
            (holder as? NewsSmallViewHolder)?.bind(news)
            // A new PushNewsClickListener on each bind ties the row click to the news now shown
            // and replaces the listener from any earlier bind.
            holder.binding.root.setOnClickListener(PushNewsClickListener(news, holder))
        }
        // Notice rows need no item data; bindClicks runs on every bind.
        if (holder is NoticePermissionHolder) {
            holder.bindClicks()
        }
    }

    /**
     * Clears both image views through Glide when a news row is recycled, so a pending load is
     * cancelled before the row is reused; any exception is printed and then swallowed.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is NewsSmallViewHolder) {
            try {
                Glide.with(NewsApplication.helper.getApplication())
                    .clear(holder.binding.newsImageSmall)
                Glide.with(NewsApplication.helper.getApplication())
                    .clear(holder.binding.newsImageSmallTop)
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // The header row inflates item_latest_record and builds LatestRecordBinding by hand
            // from its tip child.
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_latest_record, parent, false)
                // A missing tip view throws NullPointerException with the full resource name, and
                // no holder is returned.
                val tip = ViewBindings.findChildViewById<TextView>(view, R.id.tip)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tip)
                    )
                // The explicit return leaves onCreateViewHolder at once; the root must be a
                // ConstraintLayout, or the cast throws.
                return LatestRecordViewHolder(LatestRecordBinding(view as ConstraintLayout, tip))
            }
            // Notice rows use the generated inflate with attachToParent false, which leaves
            // attaching the view to RecyclerView; the third argument is an empty string.
            viewTypeRecord -> NoticePermissionHolder(
                ItemNewsNoticeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                ), onClickLister,""
            )
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_history_push_news, parent, false)
                // Tracks the id of the child view that is reported when it is missing
                var missingId = R.id.iv_small_comment
                // Looks up twelve children one at a time, each lookup nested inside the success of
                // the one before. missingId moves to the next id before each lookup, so a null
                // result leaves it naming that child: if iv_type is absent, the chain stops with
                // missingId set to R.id.iv_type.
                val ivSmallComment = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_small_comment)
                if (ivSmallComment != null) {
                    missingId = R.id.iv_small_like
                    val ivSmallLike = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_small_like)
                    if (ivSmallLike != null) {
                        missingId = R.id.iv_type
                        val ivType = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_type)
                        if (ivType != null) {
                            missingId = R.id.ll_small_content
                            val llSmallContent =
                                ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_small_content)
                            if (llSmallContent != null) {
                                missingId = R.id.news_image_small
                                val newsImageSmall =
                                    ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.news_image_small)
                                if (newsImageSmall != null) {
                                    missingId = R.id.news_image_small_top
                                    val newsImageSmallTop = ViewBindings.findChildViewById<ShapeableImageView>(
                                        view,
                                        R.id.news_image_small_top
                                    )
                                    if (newsImageSmallTop != null) {
                                        missingId = R.id.news_title_small
                                        val newsTitleSmall =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.news_title_small)
                                        if (newsTitleSmall != null) {
                                            missingId = R.id.tv_small_comment
                                            val tvSmallComment =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.tv_small_comment)
                                            if (tvSmallComment != null) {
                                                missingId = R.id.tv_small_content
                                                val tvSmallContent =
                                                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_small_content)
                                                if (tvSmallContent != null) {
                                                    missingId = R.id.tv_small_like
                                                    val tvSmallLike =
                                                        ViewBindings.findChildViewById<TextView>(view, R.id.tv_small_like)
                                                    if (tvSmallLike != null) {
                                                        missingId = R.id.tv_small_media
                                                        val tvSmallMedia = ViewBindings.findChildViewById<TextView>(
                                                            view,
                                                            R.id.tv_small_media
                                                        )
                                                        if (tvSmallMedia != null) {
                                                            missingId = R.id.view_small
                                                            val viewSmall =
                                                                ViewBindings.findChildViewById<ConstraintLayout>(
                                                                    view,
                                                                    R.id.view_small
                                                                )
                                                            // Only when all twelve children are found is the
                                                            // binding built, with the root cast to
                                                            // ConstraintLayout, and the holder returned.
                                                            if (viewSmall != null) {
                                                                val binding = ItemHistoryPushNewsBinding(
                                                                    view as ConstraintLayout,
                                                                    ivSmallComment,
                                                                    ivSmallLike,
                                                                    ivType,
                                                                    llSmallContent,
                                                                    newsImageSmall,
                                                                    newsImageSmallTop,
                                                                    newsTitleSmall,
                                                                    tvSmallComment,
                                                                    tvSmallContent,
                                                                    tvSmallLike,
                                                                    tvSmallMedia,
                                                                    viewSmall
                                                                )
                                                                // The news holder keeps the parent context as well
                                                                // as both callbacks.
                                                                return NewsSmallViewHolder(
                                                                    parent.context,
                                                                    binding,
                                                                    onClickLister,
                                                                    onFailLoadImage
                                                                )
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
                    }
                }
                // Reached only when some lookup returned null; getResourceName turns missingId
                // into its full resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }
}

/** The "latest record" header row of the push history. */
class LatestRecordViewHolder(val binding: LatestRecordBinding) : RecyclerView.ViewHolder(binding.root)
