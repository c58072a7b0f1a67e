/*
 * Adds a launcher shortcut to SplashActivity at most once, and later refreshes it. addAppShortcut
 * sets an attempt flag before doing any work, so later calls return false. hasTriedAddAppShortcut
 * and updateAppShortcut read the same key name through MMKV.defaultMMKV(). updateAppShortcut
 * republishes the shortcut only once that flag is set. Both writers store the same version code
 * under "key_last_add_app_short_cut_version_code", and the API 26+ shortcut intents carry
 * "intent_param_from" = 13.
 */
package app.support

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV

/**
 * Returns false with no side effects once the attempt flag is set. Otherwise it sets the flag
 * first and returns true, even when the shortcut request throws, so a failed attempt is never
 * retried.
 */
fun addAppShortcut(context: Context): Boolean {
    if (KeyValueStore.instance.getBoolean("key_has_try_add_app_short_cut", false))
        return false
    KeyValueStore.instance.putObject("key_has_try_add_app_short_cut", true)
    // Below API 26 the function only records the flag and returns true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        KeyValueStore.instance.putInt(
            "key_last_add_app_short_cut_version_code",
            10103002
        )
        val className = SplashActivity::class.java.name
        val appName = context.getString(R.string.App_Name_Real)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                val shortcutIntent = Intent(Intent.ACTION_MAIN)
                shortcutIntent.setClassName(context, className)
                shortcutIntent.putExtra("intent_param_from", 13)
                val icon = Icon.createWithResource(context, R.drawable.short_cut)

                val shortcut: ShortcutInfo =
                    ShortcutInfo.Builder(context, "app_short_cut_id")
                        .setShortLabel(appName)
                        .setIcon(icon)
                        .setIntent(shortcutIntent)
                        .build()

                // If the launcher supports pinning, the user is asked to pin the shortcut, and on
                // success an ACTION_VIEW broadcast limited to this package is fired. Otherwise the
                // shortcut is published as a dynamic shortcut under the same id.
                if (shortcutManager.isRequestPinShortcutSupported) {
                    val pinnedShortcutCallbackIntent = Intent(Intent.ACTION_VIEW)
                    pinnedShortcutCallbackIntent.setPackage(context.packageName)
                    // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one
                    // PendingIntent. FLAG_IMMUTABLE keeps the system from filling in the intent.
                    val successCallback = PendingIntent.getBroadcast(
                        context, /* request code */
                        0,
                        pinnedShortcutCallbackIntent, /* flags */
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    shortcutManager.requestPinShortcut(
                        shortcut,
                        successCallback.intentSender
                    )
                } else {
                    shortcutManager.addDynamicShortcuts(listOf(shortcut))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            try {
                val shortcutIntent = Intent(Intent.ACTION_MAIN)
                shortcutIntent.setClassName(context, className)
                val shortcutIconResource =
                    Intent.ShortcutIconResource.fromContext(context, R.drawable.short_cut)
                val intent = Intent()
                intent.apply {
                    putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
                    putExtra(Intent.EXTRA_SHORTCUT_NAME, appName)
                    putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource)
                    action = "com.android.launcher.action.INSTALL_SHORTCUT"
                }
                context.sendBroadcast(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
    return true
}

/**
 * Below API 26 this reports true, so callers treat the shortcut step as done. Otherwise it returns
 * the stored flag, and any MMKV exception reads as false.
 */
fun hasTriedAddAppShortcut(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return true
    }
    return try {
        MMKV.defaultMMKV().decodeBool("key_has_try_add_app_short_cut", false)
    } catch (e: Exception) {
        e.toString()
        return false
    }
}

/**
 * 更新快捷方式逻辑
 */
fun updateAppShortcut(context: Context) {
    // Publishing with the id "app_short_cut_id" updates an existing dynamic or pinned shortcut
    // with that id. The label, icon and intent are refreshed from the current resources.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val hasTry = try {
            MMKV.defaultMMKV().decodeBool("key_has_try_add_app_short_cut", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        // Nothing is refreshed unless addAppShortcut ran before, and a failed read counts as not
        // tried.
        if (hasTry) {
            try {
                MMKV.defaultMMKV().encode(
                    "key_last_add_app_short_cut_version_code",
                    10103002
                )
            } catch (e: Exception) {
                e.toString()
            }

            val className = SplashActivity::class.java.name
            val appName = context.getString(R.string.App_Name_Real)

            val shortcutIntent = Intent(Intent.ACTION_MAIN)
            shortcutIntent.setClassName(context, className)
            shortcutIntent.putExtra("intent_param_from", 13)
            val icon = IconCompat.createWithResource(context, R.drawable.short_cut)
            val shortcut: ShortcutInfoCompat =
                ShortcutInfoCompat.Builder(context, "app_short_cut_id")
                    .setShortLabel(appName)
                    .setIcon(icon)
                    .setIntent(shortcutIntent)
                    .build()
            ShortcutManagerCompat.addDynamicShortcuts(context, listOf(shortcut))
        }
    }
}
