/*
 * Prompts the user to open this app's system details settings page. createBinding inflates the
 * layout and fails with the resource name of the first missing child view. initData points the
 * allow text, the animation and the open button at openAppSettings, and the close button at
 * dismissDialog. initView registers settingsLauncher, which openAppSettings needs: before
 * registration the launcher is null and nothing is started. openAppSettings sets
 * LocalNewsApp.isJumpSettings before launching, so the flag is set even when no launch happens.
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
import app.databinding.ReadMediaPermissionDialogBinding
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.google.android.material.imageview.ShapeableImageView
import com.airbnb.lottie.LottieAnimationView
import com.telrenia.android.localnews.LocalNewsApp

class ReadMediaPermissionDialogFragment : BaseDialogFragment<ViewBinding>() {

    /**
     * Set in initView; while it is null, openAppSettings starts nothing.
     */
    var settingsLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
    }

    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_read_media_images_permission, null, false)
        // Look up each required child in turn; the id of the first missing one is reported
        var id = R.id.action_close
        val actionClose = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
        if (actionClose != null) {
            id = R.id.action_open
            val actionOpen = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (actionOpen != null) {
                id = R.id.ll_notification_app
                // ll_notification_app must exist but is not stored in the binding.
                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                    id = R.id.lottie
                    val lottie = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
                    if (lottie != null) {
                        id = R.id.tv_notification_allow
                        val tvNotificationAllow = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (tvNotificationAllow != null) {
                            return ReadMediaPermissionDialogBinding(
                                view as ConstraintLayout,
                                actionClose,
                                actionOpen,
                                lottie,
                                tvNotificationAllow
                            )
                        }
                    }
                }
            }
        }
        // Failures are reported the same way as above: if lottie is missing, id is R.id.lottie and
        // its full resource name goes into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        (binding as ReadMediaPermissionDialogBinding?)?.run {
            tvNotificationAllow.setOnSafeClickListener {
                openAppSettings()
            }

            lottie.setOnSafeClickListener {
                openAppSettings()
            }

            actionOpen.setOnSafeClickListener {
                openAppSettings()
            }

            actionClose.setOnSafeClickListener {
                dismissDialog()
            }
        }
    }

    override fun initView() {
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->

        }
    }

    fun openAppSettings() {
        try {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package-scheme URI names this app, so the settings screen opens on this
                // app's own details page.
                data = Uri.fromParts("package", requireContext().packageName, null)
            }.apply {
                LocalNewsApp.isJumpSettings = true
            }.run {
                settingsLauncher?.launch(this)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        val REQUEST_CODE = 0
    }
}
