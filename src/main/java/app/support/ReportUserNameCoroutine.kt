package app.support

import androidx.fragment.app.FragmentManager
import com.localnews.android.telrenia.kr.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.dialog.SingleButtonDialog

/**
 * Reports a user by name: shows the loading dialog, sends the report on the IO
 * dispatcher and then shows either the confirmation pop or the failure message.
 */
class ReportUserNameCoroutine(
   val fragmentManager: FragmentManager,
   val userId: Long
) {

   /**
    * Same flow as the header report, but it sends the name report.
    */
   suspend operator fun invoke(scope: CoroutineScope) {
      BlockHelper.showDialog(fragmentManager)
      // The request runs on the IO dispatcher, and execution returns to the caller's context for
      // the dialogs.
      val result: Boolean = withContext(Dispatchers.IO) { ReportUserNameResult(userId).invoke(this) }
      // Dismissed whatever the result, before the outcome is shown.
      BlockHelper.dismissDialog()
      if (result) {
         SingleButtonDialog(R.string.App_ReportUserPop_Title, R.string.App_ReportUserPop_Tips).showInternal(fragmentManager)
      } else {
         showMessageResource(R.string.App_Report_Submit_Fail)
      }
   }
}
