package upgrade

import startup.UpgradeCallback

/** Whether an app upgrade is being installed; the broadcast action and callback the upgrade uses. */
object UpgradeState {
    var action: String = ""
    var callback: UpgradeCallback? = null
    var upgrading = false

    fun isUpgrading(): Boolean = upgrading
}
