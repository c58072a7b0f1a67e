/*
 * Sends the text typed into the report dialog as feedback through UserSingleton.request, then
 * shows a success or failure message on the main thread. The fragment supplies the news id and the
 * binding supplies the content.
 */
package ui.dialog

import localnews.api.UserSingleton
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import app.databinding.ReportDialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.showMessage

class ReportSubmitCoroutine(private val fragment: CustomReportDialogFragment, private val binding: ReportDialogBinding) {
    suspend fun submit() {

        val params = HashMap<String, Any>()
        params["type"] = 0
        // The news id is taken from the fragment's showTime value, and the content is trimmed
        // before sending.
        params["news_id"] = fragment.showTime
        params["content"] = binding.content.text.trim().toString()

        val response = UserSingleton.request {
            sendAiFeedback(params)
        }

        // The failure message covers three cases: a request error, a missing response body, or a
        // nonzero code.
        if (response.error == null && response.data != null) {
            if (response.data!!.code == 0) {
                withContext(Dispatchers.Main) {
                    NewsApplication.getContext().getString(R.string.App_Report_Submit_Success).showMessage()

                }
            }
            else{
                withContext(Dispatchers.Main) {
                    NewsApplication.getContext().getString(R.string.App_Report_Submit_Fail).showMessage()

                }
            }
        } else {
            withContext(Dispatchers.Main) {
                NewsApplication.getContext().getString(R.string.App_Report_Submit_Fail).showMessage()

            }
        }
    }
}
