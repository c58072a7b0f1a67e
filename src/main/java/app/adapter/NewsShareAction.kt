/*
 * Click action that passes the clicked view and its user content to the view holder's
 * onClickLister, tagged with the NEWS target.
 */
package app.adapter

import android.view.View
import com.telrenia.android.localnews.network.rsp.UserContent

class NewsShareAction(
    private val owner: UserContentAdapter.UserContentViewHolder,
    private val content: UserContent
) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.onClickLister.invoke(view, content, UserContentAdapter.UserContentClickTarget.NEWS)
    }
}
