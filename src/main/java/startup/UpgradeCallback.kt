package startup

/** The callback NewsApplication hands to the upgrade state. */
object UpgradeCallback
