/*
 * Shows an overlay-style auto-start hint without a toolbar. init reads the extras, logs a float
 * show event at once, fills the description with the app name and wires the confirm button.
 * Pressing back, or tapping the root, finishes the activity with no transition animation.
 * createBinding requires the button, description and Lottie view to exist.
 */
package com.telrenia.android.localnews.ui.settings.guide.autostart

import android.os.Build
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.airbnb.lottie.LottieAnimationView
import com.localnews.android.telrenia.kr.R
import app.databinding.OtherAutoStartGuideBinding
import app.dispatch.SearchAutoStartClickListener
import app.support.Analytics

class OtherAutoStartGuideActivity : BaseBindingActivity<OtherAutoStartGuideBinding>() {

    var fromSource = ""
    var brand = ""

    override fun init() {
        fromSource = intent.getStringExtra("intent_from") ?: ""
        brand = intent.getStringExtra("intent_brand") ?: ""
        // Logged here, after the extras are read, so location and Brand carry their values.
        Analytics.analyticsInstance.logEventWithParams(
            "AutoStart_Permission_Guide_Float_Show",
            "location", fromSource,
            "Brand", brand,
            "SysVersion", Build.VERSION.RELEASE
        )
        val appName = getString(R.string.App_Name)
        binding.desc.text =
            getString(R.string.App_AutoStart_System_Content1, appName)
        binding.btnGot.setOnClickListener(SearchAutoStartClickListener(this, 4))
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        finish()
        // Passing 0, 0 removes the exit animation. The call is deprecated on newer Android
        // versions, hence the suppression.
        overridePendingTransition(0, 0)
    }

    override fun shouldShowToolbar(): Boolean = false

    override fun createBinding(parent: ViewGroup?): OtherAutoStartGuideBinding {
        val view = layoutInflater.inflate(R.layout.activity_other_guide_auto_start, parent, false)
        // Each required child is checked in turn; the first one missing is reported
        var missingId = R.id.btn_got
        val btnGot = ViewBindings.findChildViewById<TextView>(view, R.id.btn_got)
        if (btnGot != null) {
            missingId = R.id.desc
            val desc = ViewBindings.findChildViewById<TextView>(view, R.id.desc)
            if (desc != null) {
                missingId = R.id.lottie_view
                if (ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_view) != null) {
                    // The Lottie view must be present but is not kept in the binding, so nothing
                    // in this class controls or cancels its animation.
                    return OtherAutoStartGuideBinding(view as RelativeLayout, btnGot, desc)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setUpViews() {
        // Clicks on the button go to its own listener. A tap on any other part of the root that
        // does not consume clicks closes the screen through the same path as back.
        binding.root.setOnClickListener { onBackPressed() }
    }
}
