/*
 * Callback implementing three unrelated interfaces, with target's type depending on which one is
 * used. An activity result on a PushNoticeVideoFragment registers for push once notifications are
 * enabled. A swipe refresh reloads a HeadlineFragment for tag 3 or a FollowFragment otherwise. The
 * ListenerSet event delivers target as a cue list to a Player.Listener.
 */
package app.callbacks2

import android.app.NotificationManager
import android.content.Context

import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.service.FCMService

import app.support.Analytics
import feed.follow.FollowFragment
import news.ui.HeadlineFragment
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.util.ListenerSet
import app.notice2.PushNoticeVideoFragment
import notification.PushNotificationBuilder

/**
 * Shared callback whose behaviour is selected by [tag].
 */
// SDK callbacks that call library internals are left out.
class RefreshCallback(
    val target: Any,
    val tag: Int,
) : ListenerSet.Event<Any?>,
    SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Any?> {
    companion object {
        const val BACK_REFRESH = "back_refresh"
    }

    override fun onActivityResult(result: Any?) {
        val vh = this.target as PushNoticeVideoFragment
        // The fragment's context is null when it is detached, and in that case nothing happens.
        vh.context?.apply {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // FCM notification, push registration, the analytics event and the upload only happen
            // if notifications are enabled after the result. Otherwise the result does nothing.
            if (notificationManager.areNotificationsEnabled()) {
                FCMService.Companion.onNotificationsEnabled()
                PushNotificationBuilder.instance.register(this)
                Analytics.logEvent("AllowNotice_Permission_Opened", "notice", "PushVideo")
                Analytics.upload()
            }
        }
    }

    override fun onRefresh() {
        when (tag) {
            // Tag 3 refreshes headlines and logs the refresh with the localized headlines title as
            // its value; every other tag refreshes a FollowFragment.
            3 -> {
                val vh = this.target as HeadlineFragment
                vh.requestRefresh()
                val string = vh.getString(R.string.App_Home_Headlines)
                Analytics.logEvent("Sum_Refresh_Click", "From", string)
            }
            else -> {
                (target as FollowFragment).refresh()
            }
        }
    }

    /**
     * Target must be the cue list. Because the List cast is unchecked, a list of the wrong element
     * type fails only when its elements are read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(`object`: Any) {
        (`object` as Player.Listener).onCues(target as List<Cue>)
    }

}
