/*
 * Shows one news item's like and comment counts, an optional hot comment and a row of action
 * buttons inside a ConstraintLayout. The constructor reads a styled flag, inflates the layout,
 * gathers its children into a NewsHotCommentBinding and attaches click listeners if the device is
 * not locked. A caller then passes a News to updateContent or bind. That call fills the counts,
 * the hot comment and the visibility of each part, including this view's own visibility, from the
 * item's fields.
 */
package com.telrenia.android.localnews.widget

import android.app.KeyguardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.databinding.NewsHotCommentBinding
import app.support.BlockHelper
import app.support.CountFormatter
import app.support.dpToPx
import app.support.setOnSafeClickListener
import app.image.transform.HotCommentClickListener
import app.image.transform.HotCommentOpenListener
import app.image.transform.ShareClickListener

import com.airbnb.lottie.LottieAnimationView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News

import util.KeyguardUtils
import localnews.api.UserCenter

class NewsHotCommentView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Assigned once in init, so it is non-null after construction; every use still goes through
     * let.
     */
    var binding: NewsHotCommentBinding? = null

    /**
     * Holds the item passed to the latest updateContent call.
     */
    var news: News? = null

    val LOTTIE_WIDTH = 100.dpToPx().toInt()
    var expanded = false

    var lottieView: LottieAnimationView? = null

    /**
     * Replaced on every updateContent call, including with null.
     */
    var clickListener: ((View) -> Unit)? = null

    /**
     * Defaults to true; when false, updateContent hides the hot-comment block whatever the News
     * holds.
     */
    var showHotComment = true

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.NewsHotCommentView)
        try {
            // If reading the attribute throws, the true default stays and the array is still
            // recycled in finally.
            showHotComment = array.getBoolean(0, true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            array.recycle()
        }
        // The layout is inflated without attaching and then added, so it becomes a child of this
        // view rather than being merged into it.
        val root =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_news_hot_comment_view, this, false)
        addView(root)
        // Finds a required child of the inflated layout, failing with its resource name when absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )
        val icShare = requireChild<AppCompatImageView>(R.id.ic_share)
        // Looked up only so the constructor fails if this child is missing; it is not stored in
        // the binding.
        requireChild<LinearLayout>(R.id.info)
        val ivLike = requireChild<AppCompatImageView>(R.id.iv_like)
        val llAction = requireChild<LinearLayout>(R.id.ll_action)
        val llComment = requireChild<LinearLayout>(R.id.ll_comment)
        val llHotComment = requireChild<LinearLayout>(R.id.ll_hot_comment)
        val llLike = requireChild<LinearLayout>(R.id.ll_like)
        val llShare = requireChild<LinearLayout>(R.id.ll_share)
        val time = requireChild<TextView>(R.id.time)
        val tvComment = requireChild<AppCompatTextView>(R.id.tv_comment)
        val tvCommentCount = requireChild<AppCompatTextView>(R.id.tv_comment_count)
        val tvCommentCountTip = requireChild<AppCompatTextView>(R.id.tv_comment_count_tip)
        val tvLikeComment = requireChild<AppCompatTextView>(R.id.tv_like_comment)
        val tvLikeCount = requireChild<AppCompatTextView>(R.id.tv_like_count)
        val tvLikeCountTip = requireChild<AppCompatTextView>(R.id.tv_like_count_tip)
        val tvMe = requireChild<AppCompatTextView>(R.id.tv_me)
        val tvName = requireChild<TextView>(R.id.tv_name)
        // The layout's root must be a ConstraintLayout, or this cast throws.
        binding = NewsHotCommentBinding(
            root as ConstraintLayout, icShare, ivLike, llAction, llComment, llHotComment,
            llLike, llShare, time, tvComment, tvCommentCount, tvCommentCountTip,
            tvLikeComment, tvLikeCount, tvLikeCountTip, tvMe, tvName
        )
        // The lock state is checked once, here. A view built while the device is locked never gets
        // these click listeners.
        if (!KeyguardUtils.isLocked(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)) {
            binding?.let {
                it.llComment.setOnSafeClickListener(HotCommentClickListener(this))
                it.llLike.setOnSafeClickListener(LikeClickListener(this))
                it.llShare.setOnSafeClickListener(ShareClickListener(this, context))
                it.tvComment.setOnSafeClickListener(HotCommentOpenListener(this, context))
            }
        }
    }

    fun updateContent(news: News, showAction: Boolean, listener: ((View) -> Unit)?) {
        this.news = news
        clickListener = listener
        binding?.let {
            // An item that cannot be shared keeps its share icon but shows it faded at 30% alpha.
            if (news.canShare()) {
                it.icShare.alpha = 1.0f
            } else {
                it.icShare.alpha = 0.3f
            }

            if (news.liked()) {
                it.ivLike.setImageResource(R.drawable.ic_fabulous_selector)
            } else {
                it.ivLike.setImageResource(R.drawable.ic_fabulous_normal)
            }
            // Example: a count of 1 gives the singular label, e.g. "1" plus " " and the Odd
            // string; 5 gives the plural string. A count of 0 or less removes both views with
            // GONE.
            if (news.showLikeCount > 0) {
                it.tvLikeCount.text = CountFormatter.formatCount(news.showLikeCount)
                if (news.showLikeCount == 1) {
                    it.tvLikeCountTip.text = buildString {
                        append(' ')
                        append(context?.getString(R.string.App_Comment_LikeNum_Odd))
                    }
                } else {
                    it.tvLikeCountTip.text = buildString {
                        append(' ')
                        append(context?.getString(
                            R.string.App_Comment_LikeNum
                        ))
                    }
                }
                it.tvLikeCount.visibility = View.VISIBLE
                it.tvLikeCountTip.visibility = View.VISIBLE
            } else {
                it.tvLikeCount.visibility = View.GONE
                it.tvLikeCountTip.visibility = View.GONE
            }

            // Unlike the like count, a zero comment count uses INVISIBLE, so these views keep
            // their space in the layout.
            if (news.showCommentCount > 0) {
                it.tvCommentCount.text = CountFormatter.formatCount(news.showCommentCount)
                if (news.showCommentCount == 1) {
                    it.tvCommentCountTip.text = buildString {
                        append(' ')
                        append(context?.getString(R.string.App_Comment_Commentstotle_Odd))
                    }
                } else {
                    it.tvCommentCountTip.text = buildString {
                        append(' ')
                        append(
                            context?.getString(
                                R.string.App_Comment_Commentstotle
                            )
                        )
                    }
                }
                it.tvCommentCount.visibility = View.VISIBLE
                it.tvCommentCountTip.visibility = View.VISIBLE
            } else {
                it.tvCommentCount.visibility = View.INVISIBLE
                it.tvCommentCountTip.visibility = View.INVISIBLE
            }

            // Shown only when neither count is zero. For example, 3 likes and 0 comments gives
            // GONE, and 3 and 2 gives VISIBLE.
            it.tvLikeComment.visibility =
                if (news.showLikeCount == 0 || news.showCommentCount == 0) View.GONE else View.VISIBLE
            if (showHotComment) {
                val hotComment = news.hotCommentFromJson
                if (hotComment != null) {
                    it.tvName.text = hotComment.userName
                    it.tvMe.visibility =
                        if (UserCenter.getUser()?.let { user -> hotComment.userId == user.id } == true) View.VISIBLE else View.GONE
                    // With no city the time stands alone. Otherwise it reads as the formatted
                    // time, then "  ·  ", then the city.
                    it.time.text = if (hotComment.city.isEmpty()) {
                        CountFormatter.formatTime(it.time.context, hotComment.createTime)
                    } else {
                        CountFormatter.formatTime(it.time.context, hotComment.createTime) + "  ·  " + hotComment.city
                    }
                    it.tvComment.text = hotComment.content
                    // Empty content or a blocked author hides the whole hot-comment block, not
                    // just the text.
                    val blocked = it.tvComment.text.isEmpty() || BlockHelper.isUserBlocked(hotComment.userId)
                    it.llHotComment.visibility = if (blocked) View.GONE else View.VISIBLE
                } else {
                    it.llHotComment.visibility = View.GONE
                }
            } else {
                it.llHotComment.visibility = View.GONE
            }
            // With actions hidden, the action row stays visible if either count label is VISIBLE.
            // Zero comments gives INVISIBLE, not VISIBLE, so 0 likes and 0 comments hides the row.
            if (!showAction) {
                it.llComment.visibility = View.GONE
                it.llLike.visibility = View.GONE
                it.llShare.visibility = View.GONE
                if (it.tvLikeCountTip.visibility != View.VISIBLE) {
                    if (it.tvCommentCountTip.visibility != View.VISIBLE) {
                        it.llAction.visibility = View.GONE
                    } else {
                        it.llAction.visibility = View.VISIBLE
                    }
                } else {
                    it.llAction.visibility = View.VISIBLE
                }
            } else {
                it.llAction.visibility = View.VISIBLE
            }
            // This whole view is set to GONE only when the action row is not VISIBLE and the
            // comment text is not VISIBLE.
            if (it.llAction.visibility != View.VISIBLE) {
                if (it.tvComment.visibility != View.VISIBLE) {
                    visibility = View.GONE
                }
            }

        }
    }

    /**
     * Same as updateContent, with the action buttons always shown.
     */
    fun bind(news: News, listener: ((View) -> Unit)?) {
        updateContent(news, true, listener)
    }
}
