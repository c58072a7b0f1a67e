/*
 * Runnable whose kind picks the task: kind 4 hands the stored callback to the share activity's
 * runWithShareUri and then clears pendingUriCallback, and kind 5 shows the adapter's splash ad on
 * the given activity inside adapter.container; other kinds do nothing here.
 */
package com.applovin.exoplayer2.b

import android.app.Activity
import android.net.Uri
import ad.topon.splash.TopOnSplashAdapter
import com.telrenia.android.localnews.ui.share.ShareAppActivity

class z_2(
    @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        // SDK branches that call library internals are left out.
        when (kind) {
            4 -> {
                val activity = first as ShareAppActivity
                activity.runWithShareUri(second as (Uri) -> Unit)
                activity.pendingUriCallback = null
            }
            5 -> {
                val adapter = first as TopOnSplashAdapter
                adapter.splashAd.show(
                    second as Activity,
                    adapter.container
                )
            }
        }
    }
}
