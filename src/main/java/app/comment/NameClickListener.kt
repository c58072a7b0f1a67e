package app.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import com.telrenia.android.localnews.network.rsp.comment.Comment

/** A tap on the author's name; opens the same place as the avatar. */
class NameClickListener(private val holder: RecyclerView.ViewHolder, private val comment: Comment) : (View) -> Unit {
    override fun invoke(view: View) {
        holderListener(holder)?.invoke(view, comment, ClickType.AVATAR_CLICK)
    }
}
