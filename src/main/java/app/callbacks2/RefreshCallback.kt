package app.callbacks2

import android.app.NotificationManager
import android.content.Context

import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFf1iSDK
import com.appsflyer.internal.AFf1lSDK
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.service.FCMService

import app.support.Analytics as EventTracker
import deferred.DeferredPublisher
import events.DisabledPublisher
import events.Publisher
import events.Subscriber
import feed.FeedFragment
import news.ui.HeadlineFragment
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.util.ListenerSet
import app.notice2.PushNoticeVideoFragment
import notification.PushNotificationBuilder

/**
 * Shared callback whose behaviour is selected by [tag].
 */
class RefreshCallback(
    val target: Any,
    val tag: Int,
) : ListenerSet.Event<Any?>, AFf1iSDK, Publisher,
    SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Any?> {
    companion object {
        const val BACK_REFRESH = "back_refresh"
    }

    override fun onActivityResult(result: Any?) {
        val vh = this.target as PushNoticeVideoFragment
        // If the fragment has no context, for example after it is detached, nothing happens.
        vh.context?.apply {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Work runs only if notifications are enabled when the result comes back.
            if (notificationManager.areNotificationsEnabled()) {
                FCMService.Companion.onNotificationsEnabled()
                PushNotificationBuilder.instance.register(this)
                EventTracker.logEvent("AllowNotice_Permission_Opened", "notice", "PushVideo")
                EventTracker.upload()
            }
        }
    }

    override fun onRemoteConfigUpdateFinished(remoteConfig: AFf1lSDK) {
        AFb1vSDK.c((target as AFb1vSDK), remoteConfig)
    }

    override fun register(subscriber: Subscriber) {
        val proxy = target as DeferredPublisher
        // Locking the proxy keeps the check on its publisher and the registration consistent with
        // each other.
        synchronized(proxy) {
            // Subscribers registered while disabled are kept so they can be handed over later.
            if (proxy.publisher is DisabledPublisher) {
                proxy.pendingSubscribers.add(subscriber)
            }
            // The subscriber is also registered with the current publisher, whether or not it is
            // disabled.
            proxy.publisher.register(subscriber)
        }
    }

    override fun onRefresh() {
        when (tag) {
            // Tag 3 refreshes headlines and logs the refresh with the localized headlines title as
            // its value; every other tag refreshes a FeedFragment.
            3 -> {
                val vh = this.target as HeadlineFragment
                vh.requestRefresh()
                val string = vh.getString(R.string.App_Home_Headlines)
                EventTracker.logEvent("Sum_Refresh_Click", "From", string)
            }
            else -> {
                (target as FeedFragment).refresh()
            }
        }
    }

    /**
     * The target is cast unchecked to a list of cues.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(`object`: Any) {
        (`object` as Player.Listener).onCues(target as List<Cue>)
    }

}
