/*
 * Suspend extension for DelUserContentDialog that deletes one piece of the user's content and
 * reports the outcome. It shows a progress popup, sends the delete on the IO dispatcher, then
 * dismisses the popup. On success it posts DelUserContentEvent and closes the dialog; otherwise it
 * shows a failure message and the dialog stays open.
 */
package ui.dialog

import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.ObjTypeEnum
import localnews.api.UserSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DelUserContentDialog.delUserContentCoroutine() {
    lazyFactory.value.showInternal(parentFragmentManager)
    // The request runs off the main thread, and its result is destructured into a response bean
    // and an error.
    val (bean, error) = withContext(Dispatchers.IO) {
        UserSingleton.request {
            val params = hashMapOf("news_id" to objectId.toString())
            // The Post type uses the UGC delete; any other objType value uses the election delete.
            if (objType == ObjTypeEnum.Post.type) {
                deleteUgcContent(params)
            } else {
                deleteElectionContent(params)
            }
        }
    }
    lazyFactory.value.dismiss()
    if (error == null && bean != null) {
        // Success needs both code 0 and non-null data, so code 0 with null data still counts as a
        // failure.
        if (bean.code == 0 && bean.data != null) {
            showMessageResource(R.string.App_Common_Action_Success)

            // 删除成功通知
            EventBusHolder.instance.get()?.post(false, DelUserContentEvent::class.java.name, DelUserContentEvent(objectId, objType))
            dismiss()
        } else {
            showMessageResource(R.string.App_Common_Action_Fail)
        }
    } else {
        showMessageResource(R.string.App_Common_Action_Fail)
    }
}
