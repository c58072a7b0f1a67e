/*
 * Mirrors the reply-notice switch into the stored user's replyNotice field, which
 * saveNoticeSettings later sends, and marks the notice settings activity as having pending
 * changes.
 */
package app.home.viewmodel

import android.widget.CompoundButton
import com.telrenia.android.localnews.ui.home.NoticeSettingActivity
import localnews.api.UserCenter

class ReplyNoticeSwitchListener(
    private val activity: NoticeSettingActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, checked: Boolean) {
        // With no user, only the pending-changes flag is set.
        UserCenter.getUser()?.also {
            // Checked stores 1, unchecked stores 0.
            it.replyNotice = if (checked) 1 else 0
            UserCenter.updateUser(it)
        }
        activity.hasPendingChanges = true
    }
}
