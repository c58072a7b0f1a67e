/*
 * Sets an app-icon badge of 1 for several device makers' launchers, each through the way that
 * launcher listens: a content provider call, reflection on the notification, or a broadcast.
 * Callers pick the vendor method themselves, since none is chosen here. The broadcasts go out
 * whether or not such a launcher is present.
 */
package app.support

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/** Puts a count of 1 on the app icon, in the way each vendor's launcher takes it. */
object BadgeHelper {
    private const val COUNT = 1

    /**
     * The class name of the app's launch activity, or "" when the package has no launch intent.
     * The broadcasts send it so the launcher can find the icon.
     */
    private fun launcherClass(context: Context): String =
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className ?: ""

    fun setHuaweiBadge(context: Context) {
        val extra = Bundle()
        extra.putString("package", context.packageName)
        extra.putString("class", launcherClass(context))
        extra.putInt("badgenumber", COUNT)
        // Nothing here catches a failure of this call; it reaches the caller.
        context.contentResolver.call(
            Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra
        )
    }

    fun setXiaomiBadge(context: Context, notification: Notification) {
        // Reads the extraNotification field and calls setMessageCount through reflection. On a
        // notification class without them, the reflective exception goes to the caller uncaught.
        val extraNotification = notification.javaClass.getDeclaredField("extraNotification").get(notification)
        extraNotification.javaClass.getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType)
            .invoke(extraNotification, COUNT)
    }

    fun setSamsungBadge(context: Context) {
        context.sendBroadcast(Intent("android.intent.action.BADGE_COUNT_UPDATE").apply {
            putExtra("badge_count", COUNT)
            putExtra("badge_count_package_name", context.packageName)
            putExtra("badge_count_class_name", launcherClass(context))
        })
    }

    fun setSonyBadge(context: Context) {
        context.sendBroadcast(Intent("com.sonyericsson.home.action.UPDATE_BADGE").apply {
            putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClass(context))
            putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", true)
            putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", COUNT.toString())
            putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.packageName)
        })
    }

    fun setHtcBadge(context: Context) {
        context.sendBroadcast(Intent("com.htc.launcher.action.SET_NOTIFICATION").apply {
            // This launcher takes the component as a flattened package/class string from
            // getZteComponent. A second broadcast then sets the count by package name.
            putExtra("com.htc.launcher.extra.COMPONENT", getZteComponent(context))
            putExtra("com.htc.launcher.extra.COUNT", COUNT)
        })
        context.sendBroadcast(Intent("com.htc.launcher.action.UPDATE_SHORTCUT").apply {
            putExtra("packagename", context.packageName)
            putExtra("count", COUNT)
        })
    }

    fun setVivoBadge(context: Context) {
        context.sendBroadcast(Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM").apply {
            putExtra("packageName", context.packageName)
            putExtra("className", launcherClass(context))
            putExtra("notificationNum", COUNT)
        })
    }

    /** The launcher activity as a flattened component name, or "" when the app has none. */
    fun getZteComponent(context: Context): String =
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
            ?.flattenToShortString() ?: ""
}
