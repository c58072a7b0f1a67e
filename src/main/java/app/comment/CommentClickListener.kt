/*
 * Routes a tap on a comment row to the listener held by its holder, tagged as a comment click;
 * holderListener picks that listener by holder type.
 */
package app.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import com.telrenia.android.localnews.network.rsp.comment.Comment

/** A tap on a comment or reply row, handed on as [ClickType.COMMENT]. */
class CommentClickListener(private val holder: RecyclerView.ViewHolder, private val comment: Comment) : (View) -> Unit {
    override fun invoke(view: View) {
        holderListener(holder)?.invoke(view, comment, ClickType.COMMENT)
    }
}

/**
 * Any other holder type gives null, and the tap is then dropped.
 */
internal fun holderListener(holder: RecyclerView.ViewHolder): ((View, Any, ClickType) -> Unit)? = when (holder) {
    is CommentMainHolder -> holder.onClickLister
    is SecondaryCommentHolder -> holder.onClickLister
    is NoMoreHintHolder -> holder.onClickLister
    else -> null
}
