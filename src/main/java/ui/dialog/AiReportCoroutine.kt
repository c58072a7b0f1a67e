/*
 * Sends AI feedback of the given type for the dialog's summary id, then shows a success or failure
 * message on the main thread.
 */
package ui.dialog

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.support.showMessage
import localnews.api.UserSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AiReportCoroutine(private val type: Int, private val fragment: AiSummaryReportDialog) {
    suspend fun run() {
        val data = HashMap<String, Any>()
        data["type"] = type
        data["news_id"] = fragment.summaryId
        // The call's result is read through its error and data fields, and either a set error or a
        // missing body counts as failure.
        val request = UserSingleton.safeApiCall {
            it.sendAiFeedback(data)
        }
        val rsp: BaseResponse<Void>? = request.data
        if (null != request.error || rsp == null) {
            withContext(Dispatchers.Main) {
                showMessage(NewsApplication.getAppContext().getString(R.string.App_Report_Submit_Fail))
            }
        } else {
            // A body that did arrive but carries any code other than 0 is also reported as a
            // failure.
            if (rsp.code != 0) {
                withContext(Dispatchers.Main) {
                    showMessage(NewsApplication.getAppContext().getString(R.string.App_Report_Submit_Fail))
                }
            } else {
                withContext(Dispatchers.Main) {
                    showMessage(NewsApplication.getAppContext().getString(R.string.App_Report_Submit_Success))
                }
            }
        }
    }
}
