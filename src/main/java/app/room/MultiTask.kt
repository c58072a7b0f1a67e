/*
 * Runs one of four actions chosen by kind, casting owner and extra to the types that action needs,
 * so a kind paired with the wrong objects throws ClassCastException. Kind 0 passes a SQL string to
 * the database callback's onQuery with no arguments. Kind 1 probes which SDK classes are on the
 * classpath, stores the result in SharedPreferences and logs an event only when it changed. Kind 2
 * switches MainActivity to the video tab with a pending news id. Any other kind reports a
 * successful instance load to the loader's listener.
 */
package app.room

import android.content.Context
import android.os.Bundle
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.MainActivity
import com.facebook.appevents.InternalAppEventsLogger
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.optimobi.ads.optAdApi.bean.OptStatus
import com.optimobi.ads.optAdApi.listener.OptAdLoadExListener
import ads.AdLoader
import app.databinding.MainBinding

// Runs one of several small tasks chosen by kind.
class MultiTask(
    val owner: Any?,
    val extra: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val db = owner as RoomTransactionDb
                val query = extra as String
                db.database.onQuery(query, emptyList())
            }
            1 -> {
                // reports which facebook kits are present; logs fb_sdk_initialize when the set changed
                val ctx = owner as Context
                val fbLogger = extra as InternalAppEventsLogger
                val bundle = Bundle()
                val classNames = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService",
                )
                val keys = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included",
                )
                // Bit i is set when classNames[i] loads, so the two arrays must keep the same
                // length and order; with only Core and Login present the mask is 0b11 = 3.
                var bitmask = 0
                for (i in classNames.indices) {
                    // A missing class makes Class.forName throw ClassNotFoundException, which is
                    // swallowed, so that bit stays 0 and its key is left out of the bundle.
                    try {
                        Class.forName(classNames[i])
                        bundle.putInt(keys[i], 1)
                        bitmask = bitmask or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                    }
                }
                val prefs = ctx.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE,
                )
                // The stored default is 0, so a first run that finds no kits logs nothing; a
                // stored 3 against a new mask of 1 writes 1 and logs once.
                if (prefs.getInt("kitsBitmask", 0) != bitmask) {
                    // apply() writes in the background, so the new mask is queued before the event
                    // is logged.
                    prefs.edit().putInt("kitsBitmask", bitmask).apply()
                    fbLogger.logEventImplicitly("fb_sdk_initialize", bundle)
                }
            }
            2 -> {
                // open/select the video tab and hand it the pending news id
                val activity = owner as MainActivity
                val newsId = extra as Long
                val videoFragment = activity.videoFragment
                // With no video fragment yet, nothing happens and the news id is dropped.
                if (videoFragment != null) {
                    // The id is set before the tab switch so the fragment already holds it when it
                    // is shown.
                    videoFragment.setPendingNewsId(newsId)
                    activity.binding.bottomBar.selectedItemId = R.id.navigation_video
                    activity.binding.bottomBar.performClick()
                    activity.switchTab(R.id.navigation_video, true)
                }
            }
            else -> {
                // reports a successful instance load (extra) to an instance-load listener
                val loader = owner as AdLoader
                val info = extra as OptAdInfo?
                val listener = loader.loadListener
                // Only a listener implementing the extended interface is told; a plain listener or
                // a null one receives nothing, and info may be null.
                if (listener is OptAdLoadExListener) {
                    listener.onInstanceLoadEnd(
                        OptStatus.STATUS_SUCCESS,
                        info,
                        null,
                    )
                }
            }
        }
    }
}
