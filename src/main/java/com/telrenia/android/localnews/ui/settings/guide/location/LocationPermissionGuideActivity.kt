/*
 * Shows a guide for location permission. init sets the title, hides the toolbar's right menu,
 * points the Lottie view at its image folder and logs a show event with the from extra. The class
 * is typed on plain ViewBinding, so each use casts binding to LocationPermissionGuideBinding;
 * those casts hold only while createBinding returns that type. onDestroy stops the animation and
 * drops its listeners before the base class tears down.
 */
package com.telrenia.android.localnews.ui.settings.guide.location

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.airbnb.lottie.LottieAnimationView
import com.localnews.android.telrenia.kr.R
import app.databinding.LocationPermissionGuideBinding
import app.support.Analytics
import localnews.viewholder.ClickDispatcher

class LocationPermissionGuideActivity : BaseBindingActivity<ViewBinding>() {

    var fromSource: String = ""

    override fun init() {
        setToolbarTitle(getString(R.string.App_PermissionManagement_Location))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        (binding as LocationPermissionGuideBinding).lottieView.setImageAssetsFolder("images")
        // This screen reads the extra named from, not intent_from. A missing intent or extra
        // yields an empty string.
        fromSource = intent?.getStringExtra("from") ?: ""
        Analytics.analyticsInstance.logEventWithParam(
            "Local_PositionChange_Guid_Show",
            "From", fromSource
        )
    }

    override fun createBinding(parent: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_location_permission_guide, parent, false)
        // Each required child is checked in turn; the first one missing is reported
        var missingId = R.id.btn_got
        val btnGot = ViewBindings.findChildViewById<TextView>(view, R.id.btn_got)
        if (btnGot != null) {
            missingId = R.id.lottie_view
            val lottieView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_view)
            if (lottieView != null) {
                missingId = R.id.tv_title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                    // tv_title must exist, but only the root, button and animation view are passed
                    // to the binding.
                    return LocationPermissionGuideBinding(view as RelativeLayout, btnGot, lottieView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setUpViews() {
        (binding as LocationPermissionGuideBinding).btnGot.setOnClickListener(ClickDispatcher(this, 2))
    }

    override fun onDestroy() {
        (binding as LocationPermissionGuideBinding).lottieView.apply {
            // Cancelled before super.onDestroy so the animation does not keep running or call
            // listeners during teardown.
            cancelAnimation()
            removeAllAnimatorListeners()
        }
        super.onDestroy()
    }
}
