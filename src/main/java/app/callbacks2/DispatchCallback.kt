/*
 * Bundles many unrelated callback interfaces into one class that stores a single target and a kind
 * code. Each override casts target to the type it needs, so a callback built with the wrong target
 * throws ClassCastException when called. Only onActivityResult and invoke branch on kind. The
 * other overrides ignore kind and depend on the target type alone.
 */
package app.callbacks2

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.ui.me.favor.FavorActivity
import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import com.optimobi.ads.optAdApi.helper.AssistCallback
import com.tencent.mmkv.MMKV
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ads.AdSdkManager
import app.support.Analytics
import ui.dialog.NotificationPermissionDialog
import notification.PushNotificationBuilder
import location.LocationHelper
import app.city.CityLocator
import app.media.MediaEvents
import app.player.PlaybackControl
import app.playback.ListenerHub
import news.ui.HeadlineNewsFragment

/** Shared callback whose behaviour is chosen by [kind]. */
class DispatchCallback(private val target: Any, private val kind: Int) : ListenerHub.Event<Any?>, MediaEvents.Listener, com.applovin.exoplayer2.l.p_2.a_2<Any?>, com.applovin.exoplayer2.c.i_2.a_2<com.applovin.exoplayer2.c.i_2>, SuccessContinuation<Any?, com.google.firebase.remoteconfig.internal.a_2.a_3>, AssistCallback, ActivityResultCallback<Any?>, OnCompleteListener<Any?>, SwipeRefreshLayout.OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * The incoming result is ignored. The returned task is already complete and holds the target
     * itself.
     */
    override fun then(result: Any?): Task<com.google.firebase.remoteconfig.internal.a_2.a_3> = Tasks.forResult(target as com.google.firebase.remoteconfig.internal.a_2.a_3)

    override fun reInitSdk() {
        AdSdkManager.initAdSdk(target as Application)
    }

    /**
     * This ignores kind, so every refresh delivered here scrolls the headline fragment to the top.
     */
    override fun onRefresh() {
        (target as HeadlineNewsFragment).requestScrollToTop()
    }

    /**
     * This runs whether the task succeeded, failed or was cancelled, because the task is never
     * inspected.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as () -> Unit).invoke()
    }

    /**
     * The result value is never read. Kind 6 handles the notification permission dialog, kind 10
     * closes the city settings screen, and every other kind is treated as the location guide
     * screen.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            6 -> {
                val dialog = target as NotificationPermissionDialog
                val notificationManager = NewsApplication.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Token refresh, push registration and analytics happen only when notifications
                // are enabled. The dismiss-or-grant step below runs either way.
                if (notificationManager.areNotificationsEnabled()) {
                    FCMService.refreshToken()
                    PushNotificationBuilder.instance.register(NewsApplication.helper.getAppContext())
                    val analytics = Analytics
                    analytics.logEvent("AllowNotice_Permission_Opened", "location", dialog.getEntryName())
                    analytics.flush()
                }
                // Reading onGranted once into a local lets the null check and the call see the
                // same value.
                val onGranted = dialog.onGranted
                if (onGranted == null) {
                    dialog.dismiss()
                } else {
                    // finished is already true by the time onGranted runs.
                    dialog.finished = true
                    onGranted.invoke()
                }
            }
            10 -> {
                (target as LocalFollowCitySettingsActivity).finish()
            }
            else -> {
                val activity = target as NewGuideLocationActivity
                // There are three cases. If the permission is granted, the agree path runs. If it
                // was denied but a rationale should be shown, the outer check passes but the inner
                // one fails, so the reject path at 90 runs. If both checks fail, the reject path
                // at 94 runs.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0 || ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_COARSE_LOCATION")) {
                    val applicationContext = activity.applicationContext
                    if (ContextCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        try {
                            // A storage failure is swallowed, so the agree event, the location
                            // request and the animation still happen.
                            MMKV.defaultMMKV().encode("location_permisson_key", true)
                        } catch (e: Exception) {
                             e.toString()
                        }
                        Analytics.logEvent("LocationpermissionsDialoge_Agree_Click", "From", activity.source)
                        LocationHelper.requestLocation(activity)
                        activity.showGeoAnimation()
                    } else {
                        Analytics.logEvent("LocationpermissionsDialoge_Reject_Click", "From", activity.source)
                        activity.refreshLocationSettings()
                    }
                } else {
                    Analytics.logEvent("LocationpermissionsDialoge_Reject_Click", "From", activity.source)
                    activity.refreshLocationSettings()
                }
            }
        }
    }

    /**
     * Position 0, and any position above 1, is titled as news. For example, position 2 gets the
     * news title and position 1 gets the video title.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val favorActivity = target as FavorActivity
        tab.setText(when (position) {
            0 -> favorActivity.getString(R.string.App_Tab_News)
            1 -> favorActivity.getString(R.string.App_Home_Video)
            else -> favorActivity.getString(R.string.App_Tab_News)
        })
    }

    /**
     * Kind 0 passes the target binding's suppression reason to a playback listener. Any other kind
     * hands both objects to the library routine.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            0 -> (listener as PlaybackControl.EventListener).onPlaybackSuppressionReasonChanged((target as IncludedControlsBinding).playbackSuppressionReason)
            else -> com.applovin.exoplayer2.a.a_2.p((target as com.applovin.exoplayer2.a.b_2.a_2), (listener as com.applovin.exoplayer2.a.b_2))
        }
    }

    override fun releaseOutputBuffer(outputBuffer: com.applovin.exoplayer2.c.i_2) {
        (target as com.applovin.exoplayer2.i.d_2).a((outputBuffer as com.applovin.exoplayer2.i.k_2))
    }
}
