/*
 * Shows a full-screen prompt that asks the user to allow full-screen intents. Three views open the
 * system page for this setting, with the app's notification settings as a fallback, and set
 * waitingForSettings. When the user returns, onResume closes the dialog, or marks it finished and
 * calls onSkipCallback if one is set. The close button takes the same dismiss-or-callback path
 * without opening settings. Once finished is true, every click handler does nothing.
 */
package ui.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.base.BaseDialogFragment
import app.databinding.FullScreenPermissionBinding
import app.support.AcStateHelper
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp

class FullScreenPermissionDialog : BaseDialogFragment<ViewBinding>() {
    /**
     * Set only on the callback path, because without a callback the dialog dismisses itself
     * instead.
     */
    var finished = false
    /**
     * Set only after an activity has started; the next onResume clears it.
     */
    private var waitingForSettings = false
    /**
     * When null, the dialog closes itself; when set, the dialog stays open and the callback takes
     * over.
     */
    var onSkipCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The back key is sent to BackKeyListener instead of using the default handling.
        dialog.setOnKeyListener(BackKeyListener(this))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
    }

    override fun createBinding(): ViewBinding {
        return FullScreenPermissionBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
    }

    override fun initData() {
        (binding as? FullScreenPermissionBinding)?.let {
            it.llNotificationAllow.setOnSafeClickListener {
                openFullScreenSettings()
            }
            it.lottie.setOnSafeClickListener {
                openFullScreenSettings()
            }
            it.actionOpen.setOnSafeClickListener {
                openFullScreenSettings()
            }
            it.actionClose.setOnSafeClickListener {
                if (!finished) {
                    Analytics.logEvent("FullScreen_Permission_Skip")
                    if (onSkipCallback == null) {
                        dismissDialog()
                    } else {
                        finished = true
                        onSkipCallback?.invoke()
                    }
                }
            }
        }
    }

    override fun showInternal(fragmentManager: FragmentManager) {
        Analytics.logEvent("FullScreen_Permission_Show")
        super.showInternal(fragmentManager)
    }

    private fun openFullScreenSettings() {
        if (!finished) {
            Analytics.logEvent("FullScreen_Permission_Click")
            // This app-wide flag is set before the settings activity is launched and is not
            // cleared here.
            LocalNewsApp.isOpeningFullScreenSettings = true
            try {
                val intent = Intent()
                // If no activity handles this action, ActivityNotFoundException sends control to
                // the notification-settings fallback.
                intent.action = Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Fall back to the app's notification settings
                val intent = Intent(
                    Settings.ACTION_APP_NOTIFICATION_SETTINGS
                )
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                // Only the fallback intent carries FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            // Reached only when one of the two startActivity calls returns without throwing.
            waitingForSettings = true
        }
    }

    companion object {
        const val requestCode = 0
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume while the permission is granted, including the first resume
        // before any click.
        if (AcStateHelper.isFullScreenAllowed(requireContext())) {
            Analytics.logEvent("FullScreen_Permission_Opened")
        }
        if (waitingForSettings) {
            // Cleared first so that a later resume does not close the dialog or call the callback
            // again. The dialog closes whether or not the permission was granted.
            waitingForSettings = false
            if (onSkipCallback == null) {
                dismissDialog()
            } else {
                finished = true
                onSkipCallback?.invoke()
            }
        }
    }
}
