package app.adapter

import android.view.View
import com.telrenia.android.localnews.network.rsp.UserContent

/**
 * Reports a click on the news area as NEWS, with the item captured at bind time.
 */
class ContentNewsClickAction(
  private val holder: UserContentAdapter2.UserContentViewHolder,
  private val content: UserContent,
) : (View) -> Unit {
  override fun invoke(it: View) {
    holder.clickListener(
      it,
      content,
      UserContentAdapter2.UserContentType.NEWS,
    )
  }
}
