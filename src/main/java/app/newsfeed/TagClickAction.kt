/*
 * Handles a tap on a subject tag. It logs a NewsTag_Click event of type Subject, with the holder's
 * event as its From value, and then passes the tag's subject to the holder's callback as
 * CLICK_USER_CONTENT_SUBJECT.
 */
package app.newsfeed

import android.view.View
import app.adapter.FeedTag
import app.analytics.ClickType
import app.support.Analytics

class TagClickAction(
    private val holder: TagHolder,
    private val tag: FeedTag.SubjectTag
) : (View) -> Unit {
    override fun invoke(it: View) {
        Analytics.trackEventWithParams(
            "NewsTag_Click",
            "Type", "Subject",
            "From", holder.event
        )
        holder.onClickLister(
            it,
            tag.subject,
            ClickType.CLICK_USER_CONTENT_SUBJECT
        )
    }
}
