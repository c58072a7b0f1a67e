/*
 * Submits a report for the given reason. It shows the loading dialog, then builds the object type,
 * the three ids, a client id and the reason into params and sends them through
 * UserSingleton.request on the IO dispatcher. After that it hides the loader and shows a message.
 * Success needs no error, a non-null response, code 0 and non-null data; only then does it call
 * markReportedAndDismiss.
 */
package ui.dialog

import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.BaseResponse
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import localnews.api.UserSingleton

suspend fun ReportCommentDialog.submitReport(reason: Int, ) {
    val dialog = loadingDialog.value
    dialog.showInternal(parentFragmentManager)
    val result = withContext(Dispatchers.IO) {
        val params = HashMap<String, String>()
        params["obj_type"] = objType.toString()
        // Callers give the dialog the news id as commentId and the comment id as newsId.
        params["news_id"] = commentId.toString()
        params["comment_id"] = newsId.toString()
        params["reply_id"] = replyId.toString()
        // Each call sends a new random client_id.
        params["client_id"] = UUID.randomUUID().toString()
        params["reason"] = reason.toString()
        UserSingleton.request {
            reportInteraction(params)
        }
    }
    val rsp: BaseResponse<*>? = result.data as BaseResponse<*>?
    val throwable: Throwable? = result.error
    // The loader is dismissed before the branches, so it closes on failure as well.
    dialog.dismiss()
    if (throwable != null || rsp == null) {
        showMessageResource(R.string.App_Report_Submit_Fail)
    } else {
        if (rsp.code != 0 || rsp.data == null) {
            showMessageResource(R.string.App_Report_Submit_Fail)
        } else {
            showMessageResource(R.string.App_Report_Submit_Success)
            markReportedAndDismiss()
        }
    }
}
