/*
 * Reacts to Play Core's AppUpdateInfo for CheckUpdateAppHelper. Codes follow UpdateAvailability: 2
 * (update available) starts UpdateFlowDelayJob on the IO dispatcher. 3 (developer-triggered update
 * in progress) shows the install dialog. 1 (no update), and any other code, ends the check.
 */
package app.support

import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ResultObserver(
    private val owner: CheckUpdateAppHelper,
    private val handledFlag: Ref.BooleanRef,
    private val target: AppUpdateManager,
    private val requestCode: Int
) : (AppUpdateInfo) -> Unit {

    override fun invoke(p1: AppUpdateInfo) {
        // Returning here leaves handledFlag untouched when the activity is already destroyed.
        if (owner.activity.isDestroyed) return
        handledFlag.element = true

        when (p1.updateAvailability()) {
            2 -> {
                owner.activity.lifecycleScope.launch(Dispatchers.IO) {
                    UpdateFlowDelayJob(target, p1, owner, requestCode).run()
                }
            }

            3 -> {
                owner.showInstallDialog()
            }

            1 -> {
                owner.notifyFinished()

            }

            else -> {
                owner.notifyFinished()
            }
        }
    }
}
