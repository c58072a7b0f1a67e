/*
 * Shows a blocking dialog, runs ReportSubmitTask on the IO dispatcher, then dismisses the dialog.
 * It then shows a confirmation dialog on success or a failure message otherwise.
 */
package app.support

import androidx.fragment.app.FragmentManager
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.dialog.SingleButtonDialog

class ReportHeaderTask(private val manager: FragmentManager, private val news: News) {

  suspend fun run() {
    BlockHelper.showDialog(manager)
    // Only the request runs on IO. run resumes on the caller's dispatcher for the dialog calls.
    val result = withContext(Dispatchers.IO) { ReportSubmitTask(news).run() }
    BlockHelper.dismissDialog()
    if (result) {
      SingleButtonDialog(R.string.App_ReportUserPop_Title, R.string.App_ReportUserPop_Tips)
        .showInternal(manager)
    } else {
      showMessageResource(R.string.App_Report_Submit_Fail)
    }
  }
}
