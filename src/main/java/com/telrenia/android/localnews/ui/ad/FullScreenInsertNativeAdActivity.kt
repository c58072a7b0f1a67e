/*
 * Shows a full-screen native insert ad for a position and listener handed over through companion
 * fields. start stores the position and listener and launches the activity, and init then reads
 * them. For VIP users, a locked keyguard, or a null return from show, init reports
 * onAdFinished(false) and closes; otherwise AdManager renders the ad into layout_ad. The ad code
 * receives a wrapped listener whose onAdFinished is dropped, back presses are consumed by a no-op
 * handler, and onDestroy clears the shared fields.
 */
package com.telrenia.android.localnews.ui.ad

import ad.AdListener
import ad.AdLoadCallback
import ads.idcallback.AdManager
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.google.android.material.card.MaterialCardView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import app.databinding.FullScreenInsertNativeAdBinding
import app.support.setOnSafeClickListener
import localnews.api.UserCenter
import app.support.setStatusBarColor

class FullScreenInsertNativeAdActivity : BaseBindingActivity<ViewBinding>() {

    companion object {
        /**
         * Static, so the launching caller and the new activity share it; start sets it and
         * onDestroy clears it.
         */
        var adListener: AdListener? = null
        var resultCallback: ((Boolean) -> Unit)? = null
        var positionId: String = ""

        fun start(
            activity: Activity,
            position: String,
            adListener: AdListener?
        ) {
            // The fields are written before startActivity so that init in the new instance sees
            // them; resultCallback is reset to null on every launch.
            positionId = position
            this.adListener = adListener
            resultCallback = null
            activity.startActivity(
                Intent(
                    activity,
                    FullScreenInsertNativeAdActivity::class.java
                )
            )
        }
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun init() {
        setStatusBarColor(this, ContextCompat.getColor(this, R.color.c1_1))
        // With no listener, no ad is requested and init does not finish the activity.
        adListener?.let {
            // The values are copied to locals so the arguments passed to the ad call stay fixed
            // even if the companion fields change later.
            val callback = resultCallback
            val layoutAd = (binding as FullScreenInsertNativeAdBinding).layoutAd
            val position = positionId
            // No ad for VIP users or while the screen is locked
            val shown = if (UserCenter.isVip() ||
                (NewsApplication.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
            ) {
                false
            } else {
                // A non-null return counts as shown, and null falls through to the failure path
                // below.
                AdManager.nativeAdTertiary.show(
                    layoutAd,
                    position,
                    R.layout.ad_full_screen_insert_native,
                    AdLoadCallback(AdListenerWrapper(it), position, callback)
                ) != null
            }
            if (!shown) {
                // On failure the unwrapped listener hears onAdFinished(false), then the callback
                // gets false, then the activity closes.
                it.onAdFinished(false)
                callback?.invoke(false)
                finish()
            }
        }
    }

    override fun setUpViews() {
        onBackPressedDispatcher.addCallback(
            this,
            InsertBackPressHandler(),
        )
        (binding as FullScreenInsertNativeAdBinding).actionClose.setOnSafeClickListener {
            // The wrapper drops onAdFinished, so the close button is where the current listener
            // gets onAdFinished(true).
            adListener?.onAdFinished(true)
            finish()
        }
    }

    override fun onDestroy() {
        positionId = ""
        adListener = null
        resultCallback = null
        super.onDestroy()
    }

    /**
     * The required children are checked in the order action_close, bottom, layout_ad. missingId
     * advances before each lookup, so the message names the first one absent. bottom is only
     * checked for presence and is not kept in the binding.
     */
    override fun createBinding(group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_full_screen_insert_native_ad, group, false)
        // ID of the view being looked up, reported if it is missing
        var missingId = R.id.action_close
        val actionClose = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.action_close)
        if (actionClose != null) {
            missingId = R.id.bottom
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.bottom) != null) {
                missingId = R.id.layout_ad
                val layoutAd = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_ad)
                if (layoutAd != null) {
                    return FullScreenInsertNativeAdBinding(view as ConstraintLayout, actionClose, layoutAd)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Enabled from construction, so every back press is consumed while this activity is in front.
     */
    class InsertBackPressHandler : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Ignore back presses.
        }
    }

    /**
     * Forwards each callback to the wrapped listener except onAdFinished, which is empty, so the
     * ad code's finish signal never reaches the caller.
     */
    class AdListenerWrapper(private val listener: AdListener) : AdListener {
        override fun onAdPrepared() {
            listener.onAdPrepared()
        }

        override fun onAdShow(type: Int, ecpm: Double) {
            listener.onAdShow(type, ecpm)
        }

        override fun onAdClick(type: Int, ecpm: Double) {
            listener.onAdClick(type, ecpm)
        }

        override fun onAdFinished(click: Boolean) {
        }

        override fun onAdReward(info: OptAdInfo?, type: Int) {
            listener.onAdReward(info, type)
        }
    }
}
