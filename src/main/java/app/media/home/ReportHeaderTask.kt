/*
 * Reports the activity's current media with report type 2. The menu dialog stays open while the
 * request runs on the IO dispatcher, then it is closed, and either a confirmation dialog or a
 * failure message is shown. The method suspends, so it needs a coroutine, and the UI calls before
 * and after the IO block need the main thread.
 */
package app.media.home

import localnews.api.UserSingleton
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import ui.dialog.SingleButtonDialog
import app.support.showMessageResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReportHeaderTask(private val activity: MediaHomeActivity) {
    suspend fun run() {
        activity.showMenuDialog()
        // Only the request runs on IO; after it, the method resumes on the caller's dispatcher to
        // update the UI.
        val success = withContext(Dispatchers.IO) {
            val mediaReportResult = UserSingleton.request {
                reportMedia(hashMapOf("type" to 2, "media_id" to activity.mediaId))
            }
            if (mediaReportResult.error == null) {
                val resultData = mediaReportResult.data
                // Null data or a nonzero code counts as failure, the same as a request error.
                resultData != null && resultData.code == 0
            } else {
                false
            }
        }
        // The check makes dismiss run only on a dialog that is still showing.
        if (activity.menuDialog.isDialogShowing()) {
            activity.menuDialog.dismiss()
        }
        if (success) {
            SingleButtonDialog(R.string.App_ReportUserPop_Title, R.string.App_ReportUserPop_Tips)
                    .showInternal(activity.supportFragmentManager)
        } else {
            showMessageResource(R.string.App_Report_Submit_Fail)
        }
    }
}
