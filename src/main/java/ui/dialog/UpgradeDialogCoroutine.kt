/*
 * Suspends until UpgradeNoticeDialog.dismissNotice has run for the given dialog on the main
 * dispatcher.
 */
package ui.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpgradeDialogCoroutine(private val dialog: UpgradeNoticeDialog) {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.Main){
            UpgradeNoticeDialog.dismissNotice(dialog)
        }
    }
}
