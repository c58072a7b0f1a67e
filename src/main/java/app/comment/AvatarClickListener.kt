package app.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import com.telrenia.android.localnews.network.rsp.comment.Comment

/** A tap on the author's avatar, handed on as [ClickType.AVATAR_CLICK]. */
class AvatarClickListener(private val holder: RecyclerView.ViewHolder, private val comment: Comment) : (View) -> Unit {
    override fun invoke(view: View) {
        holderListener(holder)?.invoke(view, comment, ClickType.AVATAR_CLICK)
    }
}
