/*
 * Handles the guide's confirm tap. It drops repeated taps and logs the click with the source,
 * brand and OS version. It then flags in LocalNewsApp that the user is leaving for system
 * settings, opens the app details page and closes the guide.
 */
package handlers

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import app.support.Analytics
import app.support.isDoubleTap
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.ui.settings.guide.autostart.HWAutoStartGuideActivity

/** "Got it" on the Huawei auto-start guide: opens the app's settings page, then closes the guide. */
class HwGuideClickListener(private val activity: HWAutoStartGuideActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (isDoubleTap()) return
        Analytics.logEventWithParams(
            "AutoStart_Permission_Gotit_Click",
            "location", activity.fromSource, "Brand", activity.brand, "SysVersion", Build.VERSION.RELEASE
        )
        // Set before launching, so the flag is already true when the user comes back from
        // settings.
        LocalNewsApp.autoStartReturning = true
        try {
            activity.autoStartLauncher.launch(Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                data = Uri.fromParts("package", activity.packageName, null)
            })
        } catch (e: Exception) {
            activity.autoStartLauncher.launch(Intent("android.settings.SETTINGS"))
        }
        activity.finish()
    }
}
