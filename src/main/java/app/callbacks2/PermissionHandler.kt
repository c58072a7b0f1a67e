/*
 * Handles the results of the push-notification permission prompt and of the picture capture on
 * SelectPicActivity. It also refreshes the commented-news list, scores media codecs for a format,
 * and delivers player mode and analytics events. onActivityResult and invoke branch on kind, while
 * onRefresh and getScore ignore it, so one instance can serve several roles only while its target
 * matches each branch.
 */
package app.callbacks2

import androidx.lifecycle.lifecycleScope
import android.app.NotificationManager
import android.content.Context
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.Format as MediaFormat
import androidx.media3.common.Player
import app.notice2.PushNewsFragment
import app.support.Analytics
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentNewsFragment
import com.telrenia.android.localnews.ui.selectpic.saveTakenPicture
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import notification.PushNotificationBuilder
import java.util.regex.Pattern

class PermissionHandler(
    val target: Any,
    val kind: Int,
) : androidx.media3.common.util.ListenerSet.Event<Any?>, MediaCodecUtil.e_2<Any?>, ListenerSet.Event<Any?>, androidx.activity.result.ActivityResultCallback<Any?>,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onActivityResult(o: Any?) {
        when (kind) {
            3 -> {
                val fragment = target as PushNewsFragment
                val result = o as androidx.activity.result.ActivityResult
                // The fragment may already be detached when the result arrives; a null context
                // skips the whole block.
                val context: Context? = fragment.getContext()
                if (context != null && (com.anythink.core.a.d_2.a(context, "context",
                        "notification", "null cannot be cast to non-null type android.app.NotificationManager") as NotificationManager)
                        .areNotificationsEnabled()) {
                    // The token update, notification refresh and analytics logging all happen only
                    // when notifications are actually enabled; a denied prompt does nothing.
                    FCMService.Companion.updateToken()
                    PushNotificationBuilder.instance.refresh(context)
                    val analytics = Analytics.analyticsInstance
                    analytics.logEventWithParam("AllowNotice_Permission_Opened", "notice", "PushNews")
                    analytics.flush()
                }
            }
            else -> {
                val activity = target as SelectPicActivity
                val success = o as Boolean
                // Only a true result starts the save, which is launched in the activity's
                // lifecycleScope so it is cancelled along with the activity.
                if (success) {
                    activity.lifecycleScope.launch { saveTakenPicture(activity) }
                }
            }
        }
    }

    override fun onRefresh() {
        val fragment = target as MyContentCommentNewsFragment
        val companion = MyContentCommentNewsFragment.Companion
        fragment.loadData(true)
    }

    override fun getScore(o: Any?): Int {
        val format = target as MediaFormat
        val codecInfo = o as androidx.media3.exoplayer.mediacodec.d_2
        val pattern: Pattern = MediaCodecUtil.a
        // Scores 1 only when both codec checks pass for this format, otherwise 0. For example, a
        // codec that passes g but fails e scores 0.
        if (codecInfo.g(format) && codecInfo.e(format, false)) {
            return 1
        }
        return 0
    }

    override fun invoke(o: Any) {
        when (kind) {
            0 -> {
                val logger = target as ErrorLogger
                (o as Player.Listener).onModeChanged(logger.currentMode)
            }
            else -> AnalyticsCollector.i(target as AnalyticsListener.EventTime, o as AnalyticsListener)
        }
    }
}
