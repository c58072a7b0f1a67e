/*
 * Restarts the app in four steps: clears the saved main restore entry from MMKV, finishes the
 * activity, starts the package's launch intent with CLEAR_TOP, then kills the current process.
 */
package app.base

import android.content.Context
import android.content.Intent
import android.os.Process
import com.telrenia.android.localnews.core.eventbus.RestartAppCommand
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import app.support.AppLogger
import java.util.Objects

internal class RestartAppHandler(private val activity: MainActivity) : (RestartAppCommand) -> Unit {
    override fun invoke(command: RestartAppCommand) {
        try {
            // With this key removed, the relaunch does not restore the previous main state. A
            // failure here is swallowed, so the restart still proceeds.
            MMKV.defaultMMKV().removeValueForKey("restore_main_bean")
        } catch (e: Exception) {
            Objects.toString(e)
        }
        activity.finish()
        val context: Context = activity
        try {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            // Without a launch intent the activity is only finished and the process keeps running.
            if (launchIntent != null) {
                context.packageName
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(launchIntent)
                Process.killProcess(Process.myPid())
            }
        } catch (e: Throwable) {
            AppLogger.logError("restartApplication", e)
        }
    }
}
