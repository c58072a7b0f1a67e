/*
 * Shows a dialog that sends the user to this app's system details settings page, where a denied
 * camera permission can be granted. createBinding checks the inflated layout for every required
 * view, initView registers the activity-result launcher, and initData wires the clickable views.
 * Three of those views call openAppSettings and the close icon dismisses the dialog.
 * openAppSettings raises the shared LocalNewsApp.isInAppSettings flag before launching and lowers
 * it again if anything in the launch throws.
 */
package ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.databinding.CameraPermissionBinding
import app.support.setOnSafeClickListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp

class CameraPermissionDialog : BaseDialogFragment<ViewBinding>() {
    /**
     * Null until initView registers it; openAppSettings reaches it through a safe call, so a click
     * before registration launches nothing.
     */
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, so it is applied
        // here in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
    }

    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_camera_permission, null, false)
        // i always holds the ID being looked up, so the exception at the end names the first view
        // that was missing.
        var i: Int = R.id.action_close
        val actionClose = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.action_close)

        if (actionClose != null) {
            i = R.id.action_open
            val actionOpen = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.action_open)

            if (actionOpen != null) {
                i = R.id.ll_notification_app
                val openLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_notification_app)

                if (openLayout != null) {
                    i = R.id.lottie
                    val lottie = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie)

                    if (lottie != null) {
                        i = R.id.tv_notification_allow
                        val notificationAllow = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_notification_allow)

                        if (notificationAllow != null) {
                            // ll_notification_app must exist, but it is not passed into the
                            // binding.
                            return CameraPermissionBinding((view as ConstraintLayout), actionClose, actionOpen, lottie, notificationAllow)
                        }
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun initView() {
        // The result callback is empty, so coming back from the settings page triggers nothing in
        // this dialog.
        settingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
        }
    }

    override fun initData() {
        val cameraBinding = binding as CameraPermissionBinding?
        if (cameraBinding != null) {
           cameraBinding.notificationAllow.setOnSafeClickListener {
               openAppSettings()
           }

            cameraBinding.lottie.setOnSafeClickListener {
                openAppSettings()
            }

            cameraBinding.actionOpen.setOnSafeClickListener {
                openAppSettings()
            }

            cameraBinding.actionClose.setOnSafeClickListener { dismissDialog() }
        }
    }

    fun openAppSettings() {
        try {
            // Mark that the app settings page is being opened
            LocalNewsApp.isInAppSettings = true
            // A package URI built from this app's own package name opens the details page for this
            // app rather than the general settings list.
            val intent =  Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", requireContext().packageName, null)
            }
            settingsLauncher?.launch(intent)
        } catch (e: Throwable) {
            // Any failure, such as requireContext throwing when the fragment is detached, resets
            // the flag so it does not stay set while no settings page is open.
            LocalNewsApp.isInAppSettings = false
            e.printStackTrace()
        }
    }
}
