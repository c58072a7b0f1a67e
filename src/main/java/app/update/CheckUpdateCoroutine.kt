/*
 * Asks the server for the current app version and, when the once-a-day throttle allows, turns the
 * answer into a local update notification. checkUpdate hands the request flow, a retry policy
 * holding CancellationFilter and the ThrowableLogger callback to UserSingleton.collectFlow, and
 * all the work happens in the response handler. That handler first asks
 * UpdateChecker.shouldCheckUpdate, then records the check time and date in MMKV for the next call
 * to read. It then either posts notification 10000, with a layout, tap action, channel and
 * launcher badge, or cancels that same id. The notification id and both MMKV time keys are shared
 * with UpdateChecker and must stay in step.
 */
package app.update

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import request.RetryPolicy
import fg.UpdateTracker
import app.support.Analytics
import app.support.AppStoreOpener
import app.support.BadgeHelper
import app.support.DateFormatter
import app.support.NightModeHelper
import app.support.NotificationSoundHelper

import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV

import java.util.Locale

import localnews.api.UserCenter
import localnews.api.UserSingleton

/**
 * Declared suspend so it can be called from a coroutine; each response reaches the trailing lambda
 * as rsp.
 */
suspend fun checkUpdate() {
    // CancellationFilter goes into the retry policy so that coroutine cancellation is reported as
    // ignorable, and ThrowableLogger is passed as the error callback.
    UserSingleton.collectFlow(
        UserSingleton.requestFlow { checkAppVersion() },
        RetryPolicy(true, CancellationFilter()),
        ThrowableLogger
    ) { rsp ->
        if (UpdateChecker.shouldCheckUpdate()) {
            // The epoch time and the dashed date are stored before the response is inspected, so a
            // check that finds no new version still uses up the window that
            // UpdateChecker.shouldCheckUpdate reads.
            val now = System.currentTimeMillis()
            try {
                MMKV.defaultMMKV().encode("last_check_update_time_show", now)
            } catch (e: Exception) {
                // Storage errors are swallowed, so a failed write never stops the notification
                // work below.
                e.toString()
            }
            // Example: a check at 23:00 on one day and another at 23:30 the next give a 24.5 hour
            // gap and a new date, so the second one passes; a check at 10:00 the next day fails
            // the 24 hour test.
            val today = DateFormatter.instance.formatDateDashed(System.currentTimeMillis())
            try {
                MMKV.defaultMMKV().encode("last_check_update_time", today)
            } catch (e: Exception) {
                e.toString()
            }
            // With no new version, any earlier update notification is cancelled through
            // UpdateChecker.cancelNotification; a new version with null info does nothing.
            if (rsp.hasNewVersion()) {
                rsp.info?.let { info ->
                    if (info.showNotice()) {
                        val extras = Bundle()
                        extras.putString("bundle_key_title", info.title)
                        // Only a full-force update passes the result of GsonProvider.getGson().toJson(info) to
                        // key_force_update_version. Otherwise the same key goes to a different
                        // call. Failures in either branch are swallowed.
                        if (info.isFullForce) {
                            // A full-force update stores info as JSON under
                            // key_force_update_version; the outer catch also covers errors thrown
                            // by Gson while serialising.
                            try {
                                MMKV.defaultMMKV()
                                val json = GsonProvider.getGson().toJson(info)
                                try {
                                    MMKV.defaultMMKV().encode("key_force_update_version", json)
                                } catch (e: Exception) {
                                    e.toString()
                                }
                            } catch (e: Exception) {
                                e.toString()
                            }
                        } else {
                            // Any other update removes that key, so after a non-force answer no
                            // force-update JSON remains unless the removal itself throws.
                            try {
                                MMKV.defaultMMKV().removeValueForKey("key_force_update_version")
                            } catch (e: Exception) {
                                e.toString()
                            }
                        }

                        NewsApplication.context
                        // A null pkg or scn becomes an empty string before it is handed to
                        // UpdateTracker.
                        UpdateTracker.setDefaultPkgAndScn(
                            info.pkg ?: "",
                            info.scn ?: ""
                        )
                        UpdateTracker.setApplication(NewsApplication.context)
                        val notificationManager =
                            NewsApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // The force-update key has already been written at this point; only the
                        // posting, the badge and the analytics event depend on notifications being
                        // enabled.
                        if (notificationManager.areNotificationsEnabled()) {
                            val application = NewsApplication.context
                            val notificationManagerCompat =
                                NotificationManagerCompat.from(application)
                            var contentIntent: PendingIntent? = null
                            // All three tap actions share request code 30009 with
                            // FLAG_UPDATE_CURRENT, so each post updates the same PendingIntent
                            // slot; FLAG_IMMUTABLE is added on Android 12 and later, where a
                            // mutability flag is required.
                            val requestCode = 30009
                            when {
                                // reminderType 1 opens info.directUrl with ACTION_VIEW; if
                                // building the intent throws, contentIntent stays null and the
                                // notification has no tap action.
                                info.reminderType == 1 -> {
                                    val url = info.directUrl
                                    try {
                                        contentIntent = PendingIntent.getActivity(
                                            application, requestCode,
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(url)
                                            ),
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                            else PendingIntent.FLAG_UPDATE_CURRENT
                                        )
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                    }
                                }
                                // reminderType 2 opens the app store page for this app's own
                                // package name.
                                info.reminderType == 2 -> {
                                    try {
                                        AppStoreOpener.storeIntent(application, application.packageName)
                                        contentIntent = PendingIntent.getActivity(
                                            application, requestCode,
                                            AppStoreOpener.storeIntent(application, application.packageName),
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                            else PendingIntent.FLAG_UPDATE_CURRENT
                                        )
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                    }
                                }
                                else -> {
                                    // Every other reminderType, including 0, opens MainActivity
                                    // through its push intent.
                                    try {
                                        contentIntent = PendingIntent.getActivity(
                                            application,
                                            requestCode,
                                            MainActivity.createPushIntent(10000, 1, null),
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                            else PendingIntent.FLAG_UPDATE_CURRENT
                                        )
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            // Bundle.getString with a default returns the default when the stored
                            // title is null, so a missing info.title falls back to
                            // App_Dialog_Update_Title.
                            val title = extras.getString(
                                "bundle_key_title",
                                application.getString(R.string.App_Dialog_Update_Title)
                            )
                            val contentView =
                                RemoteViews(
                                    application.packageName,
                                    R.layout.layout_update_notification
                                )
                            contentView.setTextViewText(R.id.tv_content, title)
                            var bigContentView: RemoteViews? = null
                            // From Android 12 a separate layout is built, and later it replaces
                            // the small view as both the collapsed and the expanded content.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                bigContentView =
                                    RemoteViews(
                                        application.packageName,
                                        R.layout.layout_update_notification_12
                                    )
                                bigContentView.setTextViewText(R.id.tv_content, title)
                            }

                            // 夜间模式
                            val isNightMode = NightModeHelper.isNightMode()
                            // In night mode the text colour from NightModeHelper is applied to
                            // both views; the big view is still null below Android 12, hence the
                            // safe call.
                            if (isNightMode) {
                                contentView.setTextColor(
                                    R.id.tv_content,
                                    NightModeHelper.getColors(application).textColor
                                )
                                bigContentView?.setTextColor(
                                    R.id.tv_content,
                                    NightModeHelper.getColors(
                                        application
                                    ).textColor
                                )
                            }

                            val channelId = "update_push"
                            // The channel is created with high importance; the last argument is
                            // true only when a user exists and isMute equals 1, so a null user
                            // counts as not muted.
                            NotificationSoundHelper.createChannel(
                                application,
                                channelId,
                                "Update Push",
                                NotificationManagerCompat.IMPORTANCE_HIGH,
                                UserCenter.user?.isMute == 1
                            )

                            val notificationBuilder =
                                NotificationCompat.Builder(application, channelId)
                            // Priority 1 is NotificationCompat.PRIORITY_HIGH, which is what sets
                            // importance below Android 8, where channels do not exist.
                            notificationBuilder.setPriority(1)
                            notificationBuilder.setSmallIcon(R.drawable.ic_notice)
                            notificationBuilder.setColor(application.getColor(R.color.c5))
                            if (NotificationSoundHelper.isSilentMode()) {
                                notificationBuilder.setSilent(true)
                            }
                            // Example: forceUpdate 0 gives a dismissible notification that clears
                            // on tap; any other value, such as 1, makes it ongoing and not
                            // auto-cancelled.
                            notificationBuilder.setOngoing(info.forceUpdate != 0)
                            notificationBuilder.setAutoCancel(info.forceUpdate == 0)
                            // The group key embeds the current time, so each post gets a group of
                            // its own.
                            notificationBuilder.setGroup("push_" + System.currentTimeMillis())
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bigContentView != null) {
                                notificationBuilder.setCustomBigContentView(bigContentView)
                                notificationBuilder.setCustomContentView(bigContentView)
                            } else {
                                notificationBuilder.setCustomContentView(contentView)
                            }
                            notificationBuilder.setContentIntent(contentIntent)
                            // The notification is built before the badge code because the Xiaomi
                            // helper takes it as an argument.
                            val notification = notificationBuilder.build()
                            // vendor-specific launcher badge
                            try {
                                // Any exception from the badge code is swallowed by the outer
                                // catch, so the notification is still posted.
                                val brand: String = Build.BRAND
                                // Brand names are matched in lower case; any brand not listed sets
                                // no badge.
                                when (brand.lowercase(Locale.getDefault())) {
                                    "huawei", "honor" -> BadgeHelper.setHuaweiBadge(application)
                                    "xiaomi" -> BadgeHelper.setXiaomiBadge(application, notification)
                                    "samsung" -> BadgeHelper.setSamsungBadge(application)
                                    "oppo" -> {
                                        // Oppo and Lenovo get a badge count of 1 through a
                                        // launcher content-provider call; errors are printed and
                                        // then ignored.
                                        try {
                                            val extra = Bundle()
                                            extra.putInt("app_badge_count", 1)
                                            application.contentResolver.call(
                                                Uri.parse("content://com.android.badge/badge"),
                                                "setAppBadgeCount",
                                                1.toString(),
                                                extra
                                            )
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    "sony" -> BadgeHelper.setSonyBadge(application)
                                    "htc" -> BadgeHelper.setHtcBadge(application)
                                    "lenovo" -> {
                                        try {
                                            val extra = Bundle()
                                            extra.putStringArrayList(
                                                "app_shortcut_custom_id",
                                                ArrayList()
                                            )
                                            extra.putInt(
                                                "app_badge_count",
                                                1
                                            )
                                            val uri = Uri.parse("content://com.android.badge/badge")
                                            application.contentResolver.call(
                                                uri,
                                                "setAppBadgeCount",
                                                null,
                                                extra
                                            )
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    "zte" -> {
                                        // ZTE needs a component name from BadgeHelper; when it is
                                        // empty, no badge call is made.
                                        val component: String = BadgeHelper.getZteComponent(application)
                                        if (!TextUtils.isEmpty(component)) {
                                            val extra = Bundle()
                                            extra.putInt("app_badge_count", 1)
                                            extra.putString("app_badge_component_name", component)
                                            application.contentResolver
                                                .call(
                                                    Uri.parse("content://com.android.launcher3.cornermark.unreadbadge"),
                                                    "setAppUnreadCount",
                                                    null,
                                                    extra
                                                )
                                        }
                                    }
                                    "vivo" -> BadgeHelper.setVivoBadge(application)
                                }
                            } catch (e: Exception) {
                            }

                            // FLAG_ONGOING_EVENT is also set on the built notification, matching
                            // setOngoing for force updates.
                            if (info.forceUpdate != 0) {
                                notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
                            }
                            // Id 10000 is the same id that UpdateChecker.cancelNotification and
                            // the showNotice branch cancel, and a new post replaces an earlier
                            // one.
                            notificationManagerCompat.notify(10000, notification)
                            // The show event is logged only after notify, so nothing is logged
                            // when notifications are disabled.
                            Analytics.logEvent(
                                "Sum_Push_Show",
                                "Function",
                                "Update_Local"
                            )
                        }
                    } else {
                        info.version
                        // When showNotice is false, the existing update notification is cancelled
                        // directly instead of a new one being posted.
                        try {
                            val notificationManagerCompat =
                                NotificationManagerCompat.from(NewsApplication.context)
                            notificationManagerCompat.cancel(10000)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                UpdateChecker.cancelNotification()
            }
        }
    }
}
