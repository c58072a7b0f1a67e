package app.adapter

import android.view.View
import com.telrenia.android.localnews.network.rsp.UserContent

/**
 * Reports a row click as [type] (CONTENT unless given), with the item captured at bind time.
 */
class ContentClickAction(
  private val holder: LikedContentAdapter.UserContentViewHolder,
  private val content: UserContent,
  private val type: LikedContentAdapter.UserContentType = LikedContentAdapter.UserContentType.CONTENT,
) : (View) -> Unit {
  override fun invoke(it: View) {
    holder.clickListener(
      it,
      content,
      type,
    )
  }
}
