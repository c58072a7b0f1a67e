package app.adapter

import android.view.View
import com.telrenia.android.localnews.network.rsp.UserContent

/**
 * Reports a click on the news area as NEWS, with the item captured at bind time.
 */
class ContentNewsClickAction(
  holder: LikedContentAdapter.UserContentViewHolder,
  content: UserContent,
) : (View) -> Unit by ContentClickAction(holder, content, LikedContentAdapter.UserContentType.NEWS)
