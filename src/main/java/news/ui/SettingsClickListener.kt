/*
 * Click listener shared by two screens and chosen by flag: 0 drives the headline fragment's empty
 * view, and any other value handles the auto-start guide's confirm button. The target is cast to
 * the matching type, so a flag and target that don't match throw.
 */
package news.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.ui.settings.guide.autostart.OppoAutoStartGuideActivity
import app.support.Analytics
import app.support.isDoubleTap

class SettingsClickListener(
  private val target: Any,
  private val flag: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (flag) {
      0 -> {
        // Headline
        val headline = target as HeadlineFragment
        // The view tag must be a Boolean: true retries the headline load, and false sends the user
        // to wireless settings.
        if ((view.tag as Boolean)) {
          headline.emptyView?.visibility = View.GONE
          headline.requestRefresh()
        } else {
          headline.wirelessSettingsOpened = true
          headline.requireContext().let {
            val intent = Intent("android.settings.WIRELESS_SETTINGS")
            // The intent starts only if some activity can handle it, so nothing happens on devices
            // without that screen.
            if (intent.resolveActivity(it.packageManager) != null) {
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              it.startActivity(intent)
            }
          }
        }
      }

      else -> {
        // Auto Start Guide
        val activity = target as OppoAutoStartGuideActivity
        // Returns before logging or launching when isDoubleTap reports a repeated tap.
        if (isDoubleTap()) return

        Analytics.logEventWithParams(
          "AutoStart_Permission_Gotit_Click",
          "location", activity.fromSource, "Brand", activity.brand, "SysVersion", Build.VERSION.RELEASE
        )

        // If launching the app details screen throws, the general settings screen is launched
        // instead, and the flag is set on both paths.
        try {
          LocalNewsApp.autoStartReturning = true
          activity.autoStartLauncher?.launch(Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.fromParts("package", activity.packageName, null)
          })
        } catch (e: Exception) {
          // Fall back to the general settings screen
          LocalNewsApp.autoStartReturning = true
          activity.autoStartLauncher?.launch(Intent("android.settings.SETTINGS"))
        }

        // The guide finishes after either launch attempt.
        activity.finish()
      }
    }
  }
}
