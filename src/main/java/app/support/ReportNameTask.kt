/*
 * run shows BlockHelper's progress dialog and submits a type-3 ReportSubmitTask on the IO
 * dispatcher. It then shows either a confirmation dialog or a failure message. The dialogs are
 * shown outside the IO block, so the caller's coroutine must be able to touch the UI.
 */
package app.support

import androidx.fragment.app.FragmentManager
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.dialog.SingleButtonDialog

/** Reports the name of a news item's author: as [ReportHeaderTask], with report type 3. */
class ReportNameTask(private val manager: FragmentManager, private val news: News) {

  suspend fun run() {
    BlockHelper.showDialog(manager)
    val result = withContext(Dispatchers.IO) { ReportSubmitTask(news, 3).run() }
    // Dismissed before either outcome is shown.
    BlockHelper.dismissDialog()
    if (result) {
      SingleButtonDialog(R.string.App_ReportUserPop_Title, R.string.App_ReportUserPop_Tips)
        .showInternal(manager)
    } else {
      showMessageResource(R.string.App_Report_Submit_Fail)
    }
  }
}
