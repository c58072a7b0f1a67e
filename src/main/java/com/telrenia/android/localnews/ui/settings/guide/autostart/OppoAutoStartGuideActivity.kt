/*
 * Presents a guide screen for an auto-start permission with a numbered tip and a confirm button
 * handed to SettingsClickListener. init registers an activity-result launcher, reads the source
 * and brand extras, and sets the toolbar title and tip text. setUpViews logs the show event using
 * those fields, so they are still empty strings if it runs before init. createBinding inflates the
 * layout and builds the binding only when both required children exist.
 */
package com.telrenia.android.localnews.ui.settings.guide.autostart

import android.content.Intent
import android.os.Build
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import app.databinding.OppoAutoStartGuideBinding
import app.support.Analytics
import news.ui.SettingsClickListener

class OppoAutoStartGuideActivity : BaseBindingActivity<OppoAutoStartGuideBinding>() {

    lateinit var autoStartLauncher: ActivityResultLauncher<Intent>
    var fromSource = ""
    var brand = ""

    override fun init() {
        // Registered early because registerForActivityResult must be called before the STARTED
        // state. The callback ignores the result.
        autoStartLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            }
        fromSource = intent.getStringExtra("intent_from") ?: ""
        brand = intent.getStringExtra("intent_brand") ?: ""
        setToolbarTitle(getString(R.string.App_AutoStart_Oppo_Permission))
        // The numbering prefix is added in code and is not part of the string resource.
        binding.tvTip1.text =
            "1、" + getString(R.string.App_AutoStart_System_Content2)

    }

    override fun createBinding(parent: ViewGroup?): OppoAutoStartGuideBinding {
        val view = layoutInflater.inflate(R.layout.activity_oppo_auto_start_guide, parent, false)
        // Each required child is checked in turn; the first one missing is reported
        var missingId = R.id.btn_got
        val btnGot = ViewBindings.findChildViewById<TextView>(view, R.id.btn_got)
        if (btnGot != null) {
            missingId = R.id.tv_tip1
            val tvTip1 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tip1)
            if (tvTip1 != null) {
                // The cast assumes the layout root is a LinearLayout; any other root type throws
                // ClassCastException here.
                return OppoAutoStartGuideBinding(view as LinearLayout, btnGot, tvTip1)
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
        binding.btnGot.setOnClickListener(SettingsClickListener(this, 1))
    }
}
