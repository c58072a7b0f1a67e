/*
 * One callback object whose kind picks its behaviour across three interfaces. As an
 * activity-result callback, it either applies a loaded news page to PostActivity or handles the
 * location permission for city search. As an extractor factory, it wraps target in
 * BundledExtractorsAdapter. As a success listener, it either starts a sync on a messaging
 * subscriber or passes the result to a function held in target. target and result must match the
 * casts each kind expects, or a ClassCastException is thrown.
 */
package com.applovin.exoplayer2.h

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.guide.location.LocationPermissionGuideActivity
import location.LocationHelper
import app.support.Analytics as EventTracker

/**
 * kind 3 selects the PostActivity branch of onActivityResult and kind 1 the messaging branch of
 * onSuccess; createProgressiveMediaExtractor ignores kind.
 */
class k0_2(@JvmField val target: Any?, @JvmField val kind: Int) :
    ProgressiveMediaExtractor.Factory, OnSuccessListener<Any?>, ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            3 -> {
                val activity = target as PostActivity
                val pair = result as Pair<Boolean, List<News>>
                // An empty list leaves both hasMore and the adapter as they were, even when
                // pair.first differs.
                if (pair.second.isNotEmpty()) {
                    activity.hasMore = pair.first
                    activity.adapter.setNewsList(pair.second)
                }
            }
            else -> {
                val activity = target as CitySearchActivity
                // Denied without rationale: send the user to the permission guide
                if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != 0 &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_COARSE_LOCATION")
                ) {
                    val applicationContext = activity.applicationContext
                    val launcher = activity.locationGuideLauncher
                    val intent = Intent(applicationContext, LocationPermissionGuideActivity::class.java)
                    intent.putExtra("from", "CityChoose")
                    // If locationGuideLauncher is null, nothing is launched and no error is
                    // reported.
                    launcher?.launch(intent)
                } else {
                    val applicationContext = activity.applicationContext
                    // This is reached when the permission is granted or a rationale may be shown. Only a 0 result
                    // requests a location; otherwise error -1 is reported with an empty message.
                    if (ContextCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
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

    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        // target must be an ExtractorsFactory whatever kind holds.
        return BundledExtractorsAdapter(target as ExtractorsFactory)
    }

    /**
     * For kind 1, target must be FirebaseMessaging and result an ne.c0_2; for any other kind,
     * target is invoked as a one-argument function with result, and its return value is dropped.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> {
                val messaging = target as FirebaseMessaging
                val subscriber = result as ne.c0_2
                if (messaging.g.b() && subscriber.h.a() != null) {
                    // The flag is read while holding the subscriber's lock, then released before
                    // the call below; g(0L) runs only when the flag was false.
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
