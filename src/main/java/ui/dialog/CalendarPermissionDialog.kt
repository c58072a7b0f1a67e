/*
 * Shows a full-screen dialog that asks the user to grant calendar access by sending them to this
 * app's system settings page. createBinding inflates the layout and checks that each required
 * child exists. initView logs a show event and registers an activity-result launcher. initData
 * wires the click handlers: three controls log a click event and open the settings page through
 * that launcher, and the close control dismisses the dialog. openAppSettings launches nothing
 * while the launcher field is still null.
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import app.base.BaseDialogFragment
import app.databinding.CalendarPermissionBinding
import app.support.Analytics
import app.support.setOnSafeClickListener

class CalendarPermissionDialog : BaseDialogFragment<ViewBinding>() {

    /**
     * Assigned in initView. Until then it stays null, so openAppSettings still logs its event but
     * skips the launch.
     */
    private var permissionLauncher : ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
    }

    override fun createBinding(): ViewBinding {
        // Inflated without a parent, so the root's XML layout params are not resolved against a
        // container here.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_calendar_permission, null, false)
        // Every required child is looked up in turn; the first missing one is reported by its resource name
        var id = R.id.action_close
        val actionClose = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.action_close)
        if (actionClose != null) {
            id = R.id.action_open
            val actionOpen = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.action_open)
            if (actionOpen != null) {
                id = R.id.guideline_bottom
                // The guidelines, image views, notification row and description and title text
                // views are only checked for presence. Just the root and four views are handed to
                // the binding.
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_bottom) != null) {
                    id = R.id.guideline_end
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_end) != null) {
                        id = R.id.guideline_start
                        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_start) != null) {
                            id = R.id.guideline_top
                            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_top) != null) {
                                id = R.id.iv_top_bg
                                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_top_bg) != null) {
                                    id = R.id.iv_top_logo
                                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_top_logo) != null) {
                                        id = R.id.ll_notification_app
                                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_notification_app) != null) {
                                            id = R.id.lottie
                                            val lottie = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie)
                                            if (lottie != null) {
                                                id = R.id.tv_notification_allow
                                                val tvNotificationAllow = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_notification_allow)
                                                if (tvNotificationAllow != null) {
                                                    id = R.id.tv_top_desc
                                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_top_desc) != null) {
                                                        id = R.id.tv_top_time
                                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_top_time) != null) {
                                                            id = R.id.tv_top_title
                                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_top_title) != null) {
                                                                // The cast assumes the layout root is a
                                                                // ConstraintLayout. Any other root type throws
                                                                // ClassCastException here instead of the
                                                                // missing-view error below.
                                                                return CalendarPermissionBinding(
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails, and id still holds the ID being looked up at that
        // point. For example, if lottie is absent, id is R.id.lottie and the message names that
        // resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        // Logged every time initView runs, with the same location value that openAppSettings uses
        // for its click event.
        Analytics.logEvent("Calendar_Permission_Show", "location", "FullScreen")
        // The callback ignores the returned result, so nothing is re-checked or dismissed when the
        // user comes back from settings.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
        }
    }

    override fun initData() {
        // Cast to a nullable type so that a null binding skips all listener setup. A binding of
        // any other class would throw ClassCastException.
        val mBinding = binding as CalendarPermissionBinding?

        mBinding?.let { binding ->
            binding.tvNotificationAllow.setOnSafeClickListener { openAppSettings() }
            // The allow text, the animation and the open action all lead to the same settings
            // screen through openAppSettings.
            binding.lottie.setOnSafeClickListener { openAppSettings() }
            binding.actionOpen.setOnSafeClickListener { openAppSettings() }
            // Only this control closes the dialog; the other three leave it showing behind the
            // settings screen.
            binding.actionClose.setOnSafeClickListener { dismissDialog() }
        }
    }

    private fun openAppSettings() {
        try {
            Analytics.logEvent("Calendar_Permission_Click", "location", "FullScreen")
            // Opens the system details page for a single app, chosen by the package URI built on
            // the next line.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Builds a "package:" URI from the application context's package name, so the page
            // shown is always this app's own.
            intent.data = Uri.fromParts("package", NewsApplication.appContext.packageName, null)
            permissionLauncher?.launch(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
