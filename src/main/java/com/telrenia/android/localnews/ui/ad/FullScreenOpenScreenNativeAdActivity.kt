/*
 * Shows a full-screen native ad screen with a header strip that has rounded left corners and
 * closes the activity when tapped. onCreate forces portrait orientation on every API level except
 * 26. init tints the status bar translucent and paints the header background. setUpViews installs
 * a no-op back handler and the header click. Unlike the insert variant, it keeps no companion
 * state and does not itself request an ad into layout_ad.
 */
package com.telrenia.android.localnews.ui.ad

import android.content.pm.ActivityInfo
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import app.databinding.FullScreenNativeAdBinding
import app.support.dpToPx
import app.support.setOnSafeClickListener
import app.support.setStatusBarColor

class FullScreenOpenScreenNativeAdActivity : BaseBindingActivity<ViewBinding>() {

    companion object {}

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun init() {
        setStatusBarColor(this, ContextCompat.getColor(this, R.color.translucent20))

        // A fresh drawable is built on each init and filled with color c1.
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(this@FullScreenOpenScreenNativeAdActivity, R.color.c1))
            // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Giving 18dp to the first two and last two values rounds the top-left
            // and bottom-left corners, while the right corners stay square.
            cornerRadii = floatArrayOf(
                18.dpToPx(),
                18.dpToPx(),
                0f,
                0f,
                0f,
                0f,
                18.dpToPx(),
                18.dpToPx()
            )
        }.let {
            (binding as FullScreenNativeAdBinding).top.background = it
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only API 26 (O) is excluded; on that level the orientation is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun setUpViews() {
        onBackPressedDispatcher.addCallback(
            this,
            BackPressHandler(),
        )
        (binding as FullScreenNativeAdBinding).top.setOnSafeClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Six children are checked in the order ic_close, layout_ad, logo, name, tip, top. missingId
     * advances before each lookup, so the exception names the first one not found. Only layout_ad
     * and top go into the binding; the others are presence checks alone.
     */
    override fun createBinding(group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_full_screen_native_ad, group, false)
        // ID of the view being looked up, reported if it is missing
        var missingId = R.id.ic_close
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ic_close) != null) {
            missingId = R.id.layout_ad
            val layoutAd = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_ad)
            if (layoutAd != null) {
                missingId = R.id.logo
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.logo) != null) {
                    missingId = R.id.name
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.name) != null) {
                        missingId = R.id.tip
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tip) != null) {
                            missingId = R.id.top
                            val top = ViewBindings.findChildViewById<LinearLayout>(view, R.id.top)
                            if (top != null) {
                                return FullScreenNativeAdBinding(view as ConstraintLayout, layoutAd, top)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Enabled on creation, so back presses do nothing while this screen is shown.
     */
    class BackPressHandler : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Ignore back presses.
        }
    }

}
