/*
 * Reports the user whose id comes from a UserHomePageActivity. A loading dialog is shown, and the
 * report request runs on the IO dispatcher. Then the loading dialog is dismissed, and either a
 * confirmation dialog or a failure message appears. ReportUserPayload builds the request body, and
 * ReportUserCheck reduces the response to a success flag.
 */
package app.user.report

import localnews.api.NewsApi
import localnews.api.UserSingleton
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import ui.dialog.SingleButtonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.showMessageResource

class ReportUserJob(private val activity: UserHomePageActivity) {
    class ReportUserCheck(private val activity: UserHomePageActivity) {
        class ReportUserPayload(private val activity: UserHomePageActivity) {
            suspend fun run(api: NewsApi) =
                api.reportUser(
                    hashMapOf(
                        "type" to 3,
                        "user_id" to activity.getUserId()
                    )
                )
        }

        suspend fun run(): Boolean {
            val result =
                UserSingleton.request {
                    ReportUserPayload(activity).run(this)
                }
            val data = result.data
            var complete = true
            // Any error, a missing body or a nonzero code counts as failure, so only code 0 with
            // data present yields true.
            if (result.error != null || data == null || data.code != 0) {
                complete = false
            }
            return complete
        }
    }

    suspend fun run() {
        activity.showLoadingDialog()
        val check = withContext(Dispatchers.IO) {
            ReportUserCheck(activity).run()
        }
        // The loading dialog is dismissed before either outcome is shown, and only if it is still
        // showing.
        if (activity.dialog.isDialogShowing()) {
            activity.dialog.dismiss()
        }
        if (check) {
            SingleButtonDialog(
                R.string.App_ReportUserPop_Title,
                R.string.App_ReportUserPop_Tips
            ).showInternal(activity.supportFragmentManager)
        } else {
            showMessageResource(R.string.App_Report_Submit_Fail)
        }
    }
}
