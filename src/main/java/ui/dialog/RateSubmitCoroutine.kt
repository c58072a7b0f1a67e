/*
 * Sends the rate dialog's trimmed feedback text to the server and tells the user whether it
 * worked. On success it also clears remindLater and calls submitReview.
 */
package ui.dialog

import app.databinding.RateDialogBinding
import app.support.showMessage
import com.localnews.android.telrenia.kr.R
import localnews.api.UserSingleton

suspend fun submitRateCoroutine(dialogFragment: RateDialogFragment, binding: RateDialogBinding) {
    val result = UserSingleton.request {
        sendAppFeedback(
            HashMap<String, String>().apply {
                this["content"] = binding.feedbackInput.text.toString().trim()
            }
        )
    }

    val response = result.data
    val exception = result.error
    try {
        // A missing response counts as failure just like an error. Any exception from the steps
        // below is only printed.
        if (exception != null || response == null) {
            val string = dialogFragment.getString(R.string.App_Common_Action_Fail)
            showMessage(string)
        } else {
            // 修改状态
            dialogFragment.remindLater = false
            // 提交评价
            dialogFragment.submitReview()
            dialogFragment.getString(R.string.App_Ratting_Success).also {
                showMessage(it)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }


}
