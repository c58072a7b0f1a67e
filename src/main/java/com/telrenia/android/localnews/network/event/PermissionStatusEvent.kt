/*
 * Builds a two-part status such as "On,Off" (notifications first, coarse location second) and logs
 * it as Sum_Permission_Status. It then stores the status, with today's dashed date, in the default
 * MMKV. checkPermissonStatus logs again only when the live status differs from the stored one.
 */
package com.telrenia.android.localnews.network.event

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.support.Analytics
import app.support.DateFormatter
import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV

/**
 * Reports the notification and location permission state: once a day in full, and in between
 * whenever the state differs from the one last reported.
 */
object PermissionStatusEvent {
    private const val KEY_LAST_DATE = "key_permission_status_last_date"
    private const val KEY_LAST_STATUS = "key_permission_status_last"

    private fun currentStatus(): String {
        val context = NewsApplication.INSTANCE
        val notify = NotificationManagerCompat.from(context).areNotificationsEnabled()
        // Location counts as On only when ACCESS_COARSE_LOCATION is granted.
        val location = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        return "${if (notify) "On" else "Off"},${if (location) "On" else "Off"}"
    }

    fun onPermissionStatusEvent() {
        val status = currentStatus()
        // Destructuring relies on currentStatus always producing exactly two comma-separated
        // parts, in notification-then-location order.
        val (notify, location) = status.split(",")
        Analytics.logEvent("Sum_Permission_Status", "Notification", notify, "Location", location)
        // Storage errors are caught and ignored; by this point the event has already been logged.
        try {
            MMKV.defaultMMKV().encode(KEY_LAST_STATUS, status)
            MMKV.defaultMMKV().encode(KEY_LAST_DATE, DateFormatter.instance.formatDateDashed(System.currentTimeMillis()))
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun checkPermissonStatus() {
        // A read failure gives null, which never equals a status string, so the event is logged.
        val last = try {
            MMKV.defaultMMKV().decodeString(KEY_LAST_STATUS)
        } catch (e: Exception) {
            e.toString()
            null
        }
        if (last != currentStatus()) onPermissionStatusEvent()
    }
}
