package app.support

import androidx.fragment.app.FragmentManager
import com.localnews.android.telrenia.kr.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.dialog.SingleButtonDialog

/**
 * Reports a user from the header: shows the loading dialog, sends the report on the IO
 * dispatcher and then shows either the confirmation pop or the failure message.
 */
class ReportUserHeaderCoroutine(
   val fragmentManager: FragmentManager,
   val userId: Long
) {

   /**
    * The report runs on the IO dispatcher, and execution resumes on the caller's context, so both
    * outcome dialogs below are shown from there.
    */
   suspend operator fun invoke(scope: CoroutineScope) {
      BlockHelper.showDialog(fragmentManager)
      val result: Boolean = withContext(Dispatchers.IO) { ReportUserHeaderResult(userId).invoke(this) }
      // The loading dialog is dismissed before either outcome is shown, on success and on failure
      // alike.
      BlockHelper.dismissDialog()
      if (result) {
         SingleButtonDialog(R.string.App_ReportUserPop_Title, R.string.App_ReportUserPop_Tips).showInternal(fragmentManager)
      } else {
         showMessageResource(R.string.App_Report_Submit_Fail)
      }
   }
}
