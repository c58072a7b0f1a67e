package com.applovin.exoplayer2.b

import android.app.Activity
import android.net.Uri
import android.view.View
import ad.topon.splash.TopOnSplashAdapter
import android.widget.EditText
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.optimobi.ads.optAdApi.bean.OptStatus
import com.optimobi.ads.optAdApi.listener.OptAdLoadExListener
import com.optimobi.ads.optAdApi.listener.OptAdLoadListener

/**
 * Each instance runs one of several unrelated actions chosen by kind. first and second are cast to
 * the types that branch expects, so a mismatched pair throws ClassCastException in run().
 */
class z_2(
    @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> g_2.a_2.b(first as g_2.a_2, second as com.applovin.exoplayer2.c.e_2)
            1 -> (first as s7.f_2).a(second as s7.a_2.a_3)
            2 -> {
                val view = first as View
                val observer = second as t7.e_2
                // The body runs only when k8.a_2.b returns false for t7.e_2. Any throwable from it
                // goes to k8.a_2.a instead of escaping run().
                if (!k8.a_2.b(t7.e_2::class.java)) {
                    try {
                        // Only EditText views reach the observer; other views are ignored.
                        if (view is EditText) {
                            observer.b(view)
                        }
                    } catch (e: Throwable) {
                        k8.a_2.a(e, t7.e_2::class.java)
                    }
                }
            }
            3 -> {
                val runnable = first as jd.p_2<Any?>
                val javascriptInterfaceHolder = second as he.b_2<Any?>
                // b is checked and the list is added to under the same lock on runnable. While b
                // is null the holder itself is queued in a; once b exists, the value from get() is
                // added there instead.
                synchronized(runnable) {
                    if (runnable.b == null) {
                        runnable.a.add(javascriptInterfaceHolder)
                    } else {
                        runnable.b.add(javascriptInterfaceHolder.get())
                    }
                }
            }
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
            else -> {
                val runnable = first as vl.m_2
                val adInfo = second as OptAdInfo
                val listener: OptAdLoadListener? = runnable.y
                // Only OptAdLoadExListener has onInstanceLoadEnd. A plain listener or a null y
                // gets nothing.
                if (listener is OptAdLoadExListener) {
                    listener.onInstanceLoadEnd(OptStatus.STATUS_SUCCESS, adInfo, null)
                }
            }
        }
    }
}
