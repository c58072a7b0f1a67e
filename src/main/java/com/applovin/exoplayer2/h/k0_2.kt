package com.applovin.exoplayer2.h

import android.content.Intent
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.guide.location.LocationPermissionGuideActivity
import location.LocationHelper
import app.support.Analytics as EventTracker

/**
 * One object serves several callback interfaces. kind picks the branch in a() and onSuccess(),
 * while createProgressiveMediaExtractor ignores kind.
 */
class k0_2(@JvmField val target: Any?, @JvmField val kind: Int) :
    s_2.a_2, OnSuccessListener<Any?>, cc.f_2.c_2, androidx.activity.result.b_2<Any?> {

    override fun a(result: Any?) {
        when (kind) {
            3 -> {
                val activity = target as PostActivity
                val pair = result as Pair<Boolean, List<News>>
                // An empty page leaves hasMore and the adapter untouched, so the list already
                // shown is kept.
                if (pair.second.isNotEmpty()) {
                    activity.hasMore = pair.first
                    activity.adapter.setNewsList(pair.second)
                }
            }
            else -> {
                val activity = target as CitySearchActivity
                // Denied without rationale: send the user to the permission guide
                if (h0.a_2.a(activity, "android.permission.ACCESS_COARSE_LOCATION") != 0 &&
                    !g0.b_2.d(activity, "android.permission.ACCESS_COARSE_LOCATION")
                ) {
                    val applicationContext = activity.applicationContext
                    val launcher = activity.locationGuideLauncher
                    val intent = Intent(applicationContext, LocationPermissionGuideActivity::class.java)
                    intent.putExtra("from", "CityChoose")
                    // When locationGuideLauncher is null, no guide screen is opened.
                    launcher?.a(intent)
                } else {
                    val applicationContext = activity.applicationContext
                    // This is reached when h0.a_2.a returns 0 or g0.b_2.d is true. Only a 0 result
                    // requests a location; otherwise error -1 is reported with an empty message.
                    if (h0.a_2.a(applicationContext, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        EventTracker.logEvent("Location_Permission_Opened", "location", "CityChoose")
                        EventTracker.flush()
                        LocationHelper.requestLocation(activity)
                    } else {
                        LocationHelper.onLocationError(-1, "")
                    }
                }
            }
        }
    }

    override fun createProgressiveMediaExtractor(): s_2 {
        return u_2.a_2.b(target as com.applovin.exoplayer2.e.l_2)
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> {
                val messaging = target as FirebaseMessaging
                val subscriber = result as ne.c0_2
                // The flag subscriber.g is read under the subscriber's lock. g(0L) is called only
                // when it is false and both earlier checks pass.
                if (messaging.g.b() && subscriber.h.a() != null) {
                    val syncing = synchronized(subscriber) {
                        subscriber.g
                    }
                    if (!syncing) {
                        subscriber.g(0L)
                    }
                }
            }
            else -> (target as (Any?) -> Any?).invoke(result)
        }
    }
}
