/*
 * Writes the like-notice switch state into the stored user and marks the notice settings screen as
 * having pending changes.
 */
package app.home.viewmodel

import android.widget.CompoundButton
import com.telrenia.android.localnews.ui.home.NoticeSettingActivity
import localnews.api.UserCenter

class LikeNoticeSwitchListener(
    private val activity: NoticeSettingActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, checked: Boolean) {
        // With no user, only the pending-changes flag is set.
        UserCenter.getUser()?.also {
            // The switch is stored as 1 when on and 0 when off.
            it.likeNotice = if (checked) 1 else 0
            UserCenter.updateUser(it)
        }
        activity.hasPendingChanges = true
    }
}
