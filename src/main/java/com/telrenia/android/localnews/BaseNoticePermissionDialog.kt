package com.telrenia.android.localnews

import android.app.Activity
import androidx.core.app.NotificationManagerCompat
import com.telrenia.android.localnews.service.FCMService
import notification.PushNotificationBuilder

/**
 * Tracks a trip to the system notification settings started from a permission prompt.
 */
object BaseNoticePermissionDialog {
    var isOpeningNoticeSetting = false

    /** On return from settings: clears the flag and starts push if notifications are now on. */
    fun restorePermissionOpenStatusWhenLeave(activity: Activity) {
        if (!isOpeningNoticeSetting) return
        isOpeningNoticeSetting = false
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            FCMService.instance.start()
            PushNotificationBuilder.instance.register(activity.applicationContext)
        }
    }
}
