package app.adapter

import android.view.View
import com.telrenia.android.localnews.network.rsp.UserContent

/**
 * Reports a row click as CONTENT, with the item captured at bind time.
 */
class ContentClickAction(
  private val holder: UserContentAdapter2.UserContentViewHolder,
  private val content: UserContent,
) : (View) -> Unit {
  override fun invoke(it: View) {
    holder.clickListener(
      it,
      content,
      UserContentAdapter2.UserContentType.CONTENT,
    )
  }
}
