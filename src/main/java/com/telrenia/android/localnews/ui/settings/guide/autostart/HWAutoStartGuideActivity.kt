/*
 * Presents a guide screen for an auto-start permission. init reads the source and brand extras,
 * sets the toolbar title and builds the first tip with the app name tinted. setUpViews logs a show
 * event and attaches the confirm button's listener, and onDestroy stops the Lottie animation.
 * createBinding inflates the layout and refuses to build a binding unless every required child is
 * present. The logged event carries whatever init stored in fromSource and brand, so if setUpViews
 * ran first both would be sent as empty strings.
 */
package com.telrenia.android.localnews.ui.settings.guide.autostart

import android.content.Intent
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.airbnb.lottie.LottieAnimationView
import com.localnews.android.telrenia.kr.R
import app.databinding.HwAutoStartGuideBinding
import handlers.HwGuideClickListener
import app.support.Analytics

class HWAutoStartGuideActivity : BaseBindingActivity<HwAutoStartGuideBinding>() {

    lateinit var autoStartLauncher: ActivityResultLauncher<Intent>
    var fromSource = ""
    var brand = ""

    override fun init() {
        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // registration has to stay in an early setup step. The result callback is empty, so
        // nothing happens when the launched screen returns.
        autoStartLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
        setToolbarTitle(getString(R.string.App_AutoStart_Huawei_Permission))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        // Missing extras fall back to empty strings, so neither field is ever null when it is
        // logged.
        fromSource = intent.getStringExtra("intent_from") ?: ""
        brand = intent.getStringExtra("intent_brand") ?: ""
        val appName = getString(R.string.App_Name)
        val secondGuideContent = "${getString(R.string.App_AutoStart_Huawei_GuideContent2, appName)} ${getString(R.string.App_AutoStart_Huawei_GuideContent3)}"
        val spannable = SpannableString(secondGuideContent)
        // indexOf finds the first occurrence only. If the formatted text lacks the app name, it
        // returns -1 and the tip is shown without colour. For example, a 4-character name starting
        // at index 5 gets a span from 5 up to 9, end exclusive.
        val appIndex = secondGuideContent.indexOf(appName)
        if (appIndex != -1) {
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.auto_hw_hint)),
                appIndex,
                appIndex + getString(R.string.App_Name).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvTip1.text = spannable
    }


    override fun createBinding(parent: ViewGroup?): HwAutoStartGuideBinding {
        val view = layoutInflater.inflate(R.layout.activity_hwauto_start_guide, parent, false)
        // Each required child is checked in turn; the first one missing is reported
        var missingId = R.id.btn_got
        val btnGot = ViewBindings.findChildViewById<TextView>(view, R.id.btn_got)
        if (btnGot != null) {
            missingId = R.id.lottie_view
            val lottieView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_view)
            if (lottieView != null) {
                missingId = R.id.tv_tip1
                val tvTip1 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tip1)
                if (tvTip1 != null) {
                    missingId = R.id.tv_tip2
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_tip2) != null) {
                        missingId = R.id.tv_title
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                            // tv_tip2 and tv_title must exist for the check to pass, but only the
                            // root, button, animation and first tip go into the binding. The cast
                            // assumes the layout root is a RelativeLayout.
                            return HwAutoStartGuideBinding(view as RelativeLayout, btnGot, lottieView, tvTip1)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setUpViews() {
        Analytics.analyticsInstance.logEventWithParams(
            "AutoStart_Permission_Guide_Show",
            "location", fromSource,
            "Brand", brand,
            "SysVersion", Build.VERSION.RELEASE
        )

        binding.btnGot.setOnClickListener(HwGuideClickListener(this))
    }

    override fun onDestroy() {
        // The animation is cancelled and its listeners are removed before super.onDestroy, so no
        // animator callback reaches the activity after teardown starts.
        binding.lottieView.apply {
            cancelAnimation()
            removeAllAnimatorListeners()
        }
        super.onDestroy()
    }
}
