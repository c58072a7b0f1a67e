package startup

import android.app.Activity
import config.AppFlags

/** Marks the process of the install's first launch; the splash calls it when boot_time is 0. */
object FirstLaunchHelper {
    fun onFirstLaunch(activity: Activity) {
        AppFlags.isFirstLaunch = true
    }
}
