/*
 * Routes a click by the integer kind: 0 calls a HeaderViewHolder's callback tagged "header", 1
 * notifies a CommonDialog's listener and then dismisses the dialog, and any other value treats the
 * target as a LocationPermissionGuideActivity. The target must match the kind, or the cast throws
 * ClassCastException.
 */
package localnews.viewholder

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.ClickType
import app.support.Analytics
import app.support.isDoubleTap
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.ui.settings.guide.location.LocationPermissionGuideActivity
import ui.dialog.CommonDialog

class ClickDispatcher(val target: Any,val kind: Int ) :View.OnClickListener{
    override fun onClick(v: View?) {
        when(kind){
            // v!! throws if onClick receives a null view.
            0 -> (target as HeaderViewHolder).onClickLister.invoke(v!!,"header",ClickType.CLICK_HEADER_WEATHER)
            1 -> (target as CommonDialog).run {
                clickListener?.onClick(v);dismiss()}
            else -> (target as LocationPermissionGuideActivity).run {
                // On a single tap, the click is logged with its source, the app's details settings
                // page for this package is opened, and the guide is then closed.
                if (!isDoubleTap()) {
                    Analytics.logEventWithParam(
                        "Local_PositionChange_Guid_Iknow_Click",
                        "From",
                        fromSource
                    )

                    // Open this app's system settings page
                    val intent = Intent()
                    LocalNewsApp.ignoreNextResume = true
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.data = Uri.parse("package:$packageName")
                    startActivity(intent)
                    finish()
                }
            }
        }
    }
}
