/*
 * Sends a report built from the dialog's showTime and the trimmed text the user typed, then shows
 * a toast-style message. The failure message is shown for a request error, a missing body or a
 * nonzero code; otherwise the success message is shown. Every message is posted on the main
 * dispatcher, whatever dispatcher run is called from, and only one message is shown per call.
 */
package ui.dialog

import com.telrenia.android.localnews.NewsApplication
import app.databinding.ReportDialogBinding
import app.support.showMessage
import localnews.api.UserSingleton
import com.localnews.android.telrenia.kr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitReportCoroutine(
    private val reportTarget: CustomReportDialogFragment,
    private val reportBinding: ReportDialogBinding
) {

    suspend fun run() {
        val params = HashMap<String, String>()
        params["news_id"] = reportTarget.showTime.toString()
        // Trimming means text made only of whitespace is sent as an empty content value.
        params["content"] = reportBinding.content.text.trim().toString()

        params.toString()
        val from = reportTarget.from

        val result = UserSingleton.request { reportUntruthNews(params) }
        val rsp = result.data
        // A request error and a null body are treated the same, and the early return stops the
        // success message.
        if (result.error != null || rsp == null) {
            withContext(Dispatchers.Main) {
                showMessage(
                    NewsApplication.appContext.getString(R.string.App_Report_Submit_Fail)
                )
            }
            return
        }

        // A body that arrives but carries any code other than 0 still counts as a failed submit.
        if (rsp.code != 0) {
            withContext(Dispatchers.Main) {
                showMessage(
                    NewsApplication.appContext.getString(R.string.App_Report_Submit_Fail)
                )
            }
            return
        }

        withContext(Dispatchers.Main) {
            showMessage(
                NewsApplication.appContext.getString(R.string.App_Report_Submit_Success)
            )
        }
    }
}
