/*
 * Shows a comment thread in a RecyclerView from one list of CommentModel rows: main comments,
 * secondary replies and a no-more hint, where each row's subclass picks its layout. setComments
 * replaces the rows and empties referUserIds, then redraws everything. getItemViewType maps each
 * row to a layout id, onCreateViewHolder turns that id into a holder, and onBindViewHolder fills
 * it. Every holder receives the shared onClickLister, and main rows also get per-view click
 * listeners built from the holder and its Comment. Only the last row shows its bottom spacer.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.comment.AvatarClickListener
import app.comment.AvatarTarget
import app.comment.CommentClickListener
import app.comment.CommentMainHolder
import app.comment.NameClickListener
import app.comment.NoMoreHintHolder
import app.comment.SecondaryCommentHolder
import app.databinding.LayoutTopBinding
import app.databinding.NoMoreHintBinding
import app.databinding.SecondaryBinding
import com.bumptech.glide.Glide
import app.support.CountFormatter
import app.support.avatarBackground
import app.support.setOnSafeClickListener
import localnews.api.UserCenter
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.network.rsp.comment.Comment
import java.util.ArrayList

/**
 * parentCommentId is passed to every secondary row's bind call, and because it is a var a new
 * value only reaches rows bound afterwards; onClickLister is handed to each holder when it is
 * created.
 */
class CommentAdapter(
    var parentCommentId: Int,
    val onClickLister: (View, Any, ClickType) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order, read by index in every adapter callback; changes made to this list
     * directly are not seen by the RecyclerView until a notify call is made.
     */
    val comments = ArrayList<CommentModel>()
    /**
     * Ids checked with contains when a secondary row is bound, and the result becomes that bind
     * call's fourth argument; setComments empties it, and a duplicate id does not change the
     * check.
     */
    val referUserIds = ArrayList<Long>()

    /**
     * Replaces all rows at once: clearing first means an empty list leaves the adapter empty, and
     * notifyDataSetChanged rebinds every visible row because no per-item change is reported.
     */
    fun setComments(list: List<CommentModel>) {
        comments.clear()
        referUserIds.clear()
        comments.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * Uses layout resource ids as view types, so one value both labels the row and keys
     * onCreateViewHolder; any model that is neither CommentMain nor CommentNoMoreHint falls to the
     * secondary layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = comments[position]
        return when {
            item is CommentModel.CommentMain -> {
                R.layout.item_comment_main
            }
            item is CommentModel.CommentNoMoreHint -> {
                R.layout.item_comment_no_more_hint
            }
            else -> {
                R.layout.item_comment_secondary
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = comments[position]
        // Branches on the view type, and the inner is-checks then allow the smart cast, so an item
        // that does not match its branch is left unbound.
        when (getItemViewType(position)) {
            R.layout.item_comment_main -> {
                val commentMainHolder = holder as CommentMainHolder
                if (item is CommentModel.CommentMain) {
                    val comment: Comment = item.comment
                    // Holders are reused, so the background and avatar text are reset before the
                    // branch below sets them; otherwise a recycled row could keep the previous
                    // user's initials.
                    commentMainHolder.binding.avatar.setBackgroundResource(comment.userId.avatarBackground())
                    commentMainHolder.binding.tvAvatarText.text = ""
                    if (comment.hasAvatar()) {
                        NewsApplication.helper.getApplication()
                            .let {
                                // Glide is tied to the application object rather than the row's
                                // context, and AvatarTarget receives the load result for this
                                // comment and holder.
                                Glide.with(it)
                                    .load(comment.avatar)
                                    .listener(AvatarTarget(comment, commentMainHolder))
                                    .into(commentMainHolder.binding.avatar)
                            }
                    } else {
                        if (comment.hasUserName()) {
                            commentMainHolder.binding.tvAvatarText.text = comment.nameAsAvatar
                        } else {
                            // With neither an avatar nor a user name, the avatar text falls back
                            // to the letter U.
                            commentMainHolder.binding.tvAvatarText.text = "U"
                        }
                    }

                    commentMainHolder.binding.name.text = comment.userName
                    // The marker shows only when a user is logged in and that user's id equals the
                    // comment's userId; a null UserCenter.user makes the run result null, which is
                    // not true, so the marker is hidden.
                    commentMainHolder.binding.tvMe.visibility =
                        if (UserCenter.user?.run { this.id == comment.userId } == true) View.VISIBLE else View.GONE

                    commentMainHolder.binding.tvTime.text = CountFormatter.formatTime(
                        commentMainHolder.binding.root.context,
                        comment.createTime
                    )
                    commentMainHolder.binding.content.text = comment.content


                    // The row, the avatar and the name each get their own listener built from the
                    // same holder and comment.
                    commentMainHolder.binding.root.setOnSafeClickListener(
                        CommentClickListener(
                            commentMainHolder,
                            comment
                        )
                    )
                    commentMainHolder.binding.avatar.setOnSafeClickListener(
                        AvatarClickListener(
                            commentMainHolder,
                            comment
                        )
                    )
                    commentMainHolder.binding.name.setOnSafeClickListener(
                        NameClickListener(
                            commentMainHolder,
                            comment
                        )
                    )

                    // Only the final row shows the bottom spacer; with three rows, position 2 gets
                    // VISIBLE and positions 0 and 1 get GONE.
                    if (position == comments.lastIndex) {
                        commentMainHolder.binding.spaceBottom.visibility = View.VISIBLE
                    } else {
                        commentMainHolder.binding.spaceBottom.visibility = View.GONE
                    }
                }
            }
            R.layout.item_comment_secondary -> {
                val secondaryCommentHolder = holder as SecondaryCommentHolder
                if (item is CommentModel.CommentSecondary) {
                    // Passes the adapter's current parentCommentId, the reply, a fixed true, and
                    // whether the reply's referUserId appears in referUserIds.
                    secondaryCommentHolder.bind(
                        parentCommentId,
                        item.comment,
                        true,
                        referUserIds.contains(item.comment.referUserId)
                    )
                    if (position == comments.lastIndex) {
                        secondaryCommentHolder.binding.spaceBottom.visibility = View.VISIBLE
                    } else {
                        secondaryCommentHolder.binding.spaceBottom.visibility = View.GONE
                    }
                }
            }

            R.layout.item_comment_no_more_hint -> {
                val noMoreHintHolder = holder as NoMoreHintHolder
                if (item is CommentModel.CommentNoMoreHint) {
                    noMoreHintHolder.bind(item.hint)
                }
            }
        }


    }

    /**
     * The main view type inflates item_reply_list_comment_main rather than the layout its id
     * names, so the view type value works only as a key here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_comment_main -> {
                CommentMainHolder(
                    LayoutTopBinding.bind(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.item_reply_list_comment_main, parent, false
                        )
                    ), onClickLister
                )
            }
            R.layout.item_comment_no_more_hint -> {
                NoMoreHintHolder(
                    NoMoreHintBinding.inflate(LayoutInflater.from(parent.context), parent),
                    onClickLister
                )
            }
            else -> {
                SecondaryCommentHolder(
                    SecondaryBinding.inflate(LayoutInflater.from(parent.context), parent),
                    onClickLister
                )
            }
        }
    }
}
