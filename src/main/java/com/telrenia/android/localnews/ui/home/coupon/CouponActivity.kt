/*
 * Hosts the coupon screen without a toolbar. On init it reads a cached forced-update record from
 * the default MMKV store and, when that parses into an UpdateVersion, shows UpdateDialogFragment
 * over the screen.
 */
package com.telrenia.android.localnews.ui.home.coupon

import app.analytics.BaseBindingActivity
import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.UpdateVersion
import com.tencent.mmkv.MMKV
import app.databinding.ActivityCouponBinding
import ui.dialog.UpdateDialogFragment
import java.util.Objects
import androidx.viewbinding.ViewBinding

class CouponActivity : BaseBindingActivity<ViewBinding>() {

    companion object {
        fun start(activity: Activity?) {
            val intent = Intent(activity, CouponActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun createBinding(group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_coupon, group, false)
        // Fails with the message rootView if inflation yields null, before the cast to
        // ConstraintLayout below.
        Objects.requireNonNull(view, "rootView")
        return ActivityCouponBinding(view as ConstraintLayout)
    }

    override fun setUpViews() {
    }

    override fun init() {
        // A missing key or a read failure falls back to an empty string, and any parse failure
        // becomes null; only a non-null result opens the update dialog.
        val forceUpdateVersion = try {
            val json = try {
                MMKV.defaultMMKV().decodeString("key_force_update_version") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            GsonProvider.getGson().fromJson(json, UpdateVersion::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        if (forceUpdateVersion != null) {
            UpdateDialogFragment.create(forceUpdateVersion)
                .showInternal(supportFragmentManager)
        }
    }

    /**
     * Returning false tells the base activity not to show its toolbar.
     */
    override fun shouldShowToolbar() = false
}
