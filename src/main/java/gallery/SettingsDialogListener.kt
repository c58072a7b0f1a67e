package gallery

import app.base.Dismissible
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity

/** Without the read permission the picker has nothing to show: closing the dialog closes it. */
class SettingsDialogListener(private val activity: SelectPicActivity) : Dismissible {
    override fun dismiss() {
        activity.finish()
    }
}
