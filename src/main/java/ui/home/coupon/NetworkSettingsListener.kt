/*
 * Retry action for the no-network view. When the clicked view's tag is false, it sets ready and
 * opens wireless settings, if some app handles them. When the tag is true, it hides the view and
 * queues a refresh at once.
 */
package ui.home.coupon

import android.content.Intent
import android.provider.Settings
import android.view.View

class NetworkSettingsListener(
    private val fragment: ConsumeCategoryFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.run {
            // A missing or non-Boolean tag throws here.
            val isAndroidQTip = v.tag as Boolean
            if (!isAndroidQTip) {
                ready = true
                val context = requireContext()
                val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                if (intent.resolveActivity(context.packageManager) != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            } else {
                emptyView?.visibility = View.GONE
                scheduleRefresh()
            }
        }
    }
}
