/*
 * Waits three seconds, then starts a Play in-app update flow of the given type on the main thread
 * from the helper's activity.
 */
package app.support

import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class UpdateFlowDelayJob(
    private val appUpdateManager: AppUpdateManager,
    private val updateInfo: AppUpdateInfo,
    private val host: CheckUpdateAppHelper,
    private val updateType: Int
) {

    suspend fun run() {
        Thread.currentThread().name
        // The delay runs on the caller's dispatcher; only the flow launch switches to Main.
        delay(3000)
        withContext(Dispatchers.Main) {
            try {
                // Asset packs may be deleted if storage is short. The result returns under
                // host.updateRequestCode.
                appUpdateManager.startUpdateFlowForResult(
                    updateInfo,
                    host.activity,
                    AppUpdateOptions.newBuilder(updateType).setAllowAssetPackDeletion(true).build(),
                    host.updateRequestCode
                )
            } catch (e: IntentSender.SendIntentException) {
                // A failed intent launch is only printed, so no update starts and the helper gets
                // no result under its request code.
                e.printStackTrace()
            }
        }

    }
}
