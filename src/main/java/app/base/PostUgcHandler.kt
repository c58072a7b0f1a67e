/*
 * When user content is posted, asks TurnOnMessagePushDialog to show on the activity's fragment
 * manager if needed, passing "Ugc" as its tag.
 */
package app.base

import com.telrenia.android.localnews.core.eventbus.PostUserContentEvent
import com.telrenia.android.localnews.ui.MainActivity
import ui.dialog.TurnOnMessagePushDialog

internal class PostUgcHandler(private val activity: MainActivity) : (PostUserContentEvent) -> Unit {
    override fun invoke(event: PostUserContentEvent) {
        TurnOnMessagePushDialog.showIfNeeded(activity.supportFragmentManager, "Ugc")
    }
}
