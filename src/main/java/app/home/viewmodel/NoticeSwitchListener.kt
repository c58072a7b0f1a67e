/*
 * Turns the comment-notice switch into the current user's commentNotice value, 1 for on and 0 for
 * off, and saves the user.
 */
package app.home.viewmodel

import android.widget.CompoundButton
import com.telrenia.android.localnews.ui.home.NoticeSettingActivity
import localnews.api.UserCenter

class NoticeSwitchListener(
    val activity: NoticeSettingActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        UserCenter.getUser()?.also {
            it.commentNotice = if (isChecked) 1 else 0
            UserCenter.updateUser(it)
        }
        // Set even when there is no user to update.
        activity.hasPendingChanges = true
    }
}
