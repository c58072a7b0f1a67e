/*
 * Reports the user shown by the activity, with a loading dialog up while the request runs on the
 * IO dispatcher. Success needs both no error and a response code of 0. It then shows a
 * single-button confirmation dialog, and otherwise a failure message.
 */
package app.user.report

import ui.dialog.SingleButtonDialog
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import localnews.api.UserSingleton

class ReportHeaderCoroutine(private val activity: UserHomePageActivity) {
    suspend fun run() {
        activity.showLoadingDialog()
        val success = withContext(Dispatchers.IO) {
            val response = UserSingleton.request {
                reportUser(
                    hashMapOf(
                        "type" to 2,
                        "user_id" to activity.userId
                    )
                )
            }
            response.error == null && response.data?.code == 0
        }
        // Dismissed only if still showing, so a dialog already closed is left alone.
        if (activity.dialog.isDialogShowing()) {
            activity.dialog.dismiss()
        }
        if (success) {
            SingleButtonDialog(
                R.string.App_ReportUserPop_Title,
                R.string.App_ReportUserPop_Tips
            ).showInternal(activity.supportFragmentManager)
        } else {
            R.string.App_Report_Submit_Fail.showMessageResource()
        }
    }
}
