/*
 * Play sends install state changes here. The first DOWNLOADED state unregisters this listener from
 * appUpdateManager, then calls owner.showInstallDialog.
 */
package app.support

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/** Offers the install dialog once a flexible update has been downloaded. */
class InstallStateListener(
    private val owner: CheckUpdateAppHelper,
    private val appUpdateManager: AppUpdateManager
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // Removed before the dialog so that no later state update can offer it a second time.
            appUpdateManager.unregisterListener(this)
            owner.showInstallDialog()
        }
    }
}
