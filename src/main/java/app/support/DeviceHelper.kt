package app.support

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

/**
 * What the device can do for pushes and listen-news: whether its ROM draws the tall custom
 * notification layouts, the screen and keyguard state, and text-to-speech support.
 */
object DeviceHelper {

    private const val GOOGLE_TTS = "com.google.android.tts"

    /** Huawei and Honor ROMs cut the tall custom notification views; they get the 64dp layouts. */
    fun isHuaWeiNx(): Boolean = BrandInfo.brand == "huawei" || BrandInfo.brand == "honor"

    fun isCustomRom() = isHuaWeiNx()
    fun isSpecialDevice() = isHuaWeiNx()
    fun isLegacyDevice() = isHuaWeiNx()
    fun needsLegacyLayout() = isHuaWeiNx()
    fun useCompactNotification() = isHuaWeiNx()

    fun isScreenOff(context: Context): Boolean =
        !(context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

    fun canLightScreen(context: Context) = isScreenOff(context)
    fun hasPermission(context: Context) = isScreenOff(context)

    /** Turns the screen on for a few seconds so a push shown while it was off is seen. */
    @Suppress("DEPRECATION")
    fun wakeUpScreen(context: Context) {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        pm.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "localnews:push"
        ).acquire(3000L)
    }

    fun lightUpScreen(context: Context) = wakeUpScreen(context)
    fun requestPermission(context: Context) = wakeUpScreen(context)

    fun isKeyguardLocked(keyguardManager: KeyguardManager): Boolean = keyguardManager.isKeyguardLocked

    /** True while the app is shown over the lock screen, where sharing and playback wait for an unlock. */
    fun isLocked(context: Context): Boolean =
        isKeyguardLocked(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)

    fun isLockScreen(context: Context) = isLocked(context)
    fun isScreenLocked(context: Context) = isLocked(context)
    fun isRestrictionModeEnable(context: Context) = isLocked(context)

    fun hasGoogleTts(): Boolean = try {
        Utils.getApp().packageManager.getPackageInfo(GOOGLE_TTS, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun isGoogleTtsAvailable() = hasGoogleTts()

    /** "isPlayTTS" is turned off when the TTS engine fails to start or lacks the language. */
    fun isSpeechEnabled(): Boolean = try {
        MMKV.defaultMMKV().decodeBool("isPlayTTS", true)
    } catch (e: Exception) {
        false
    }

    fun isTtsAvailable() = isSpeechEnabled()
    fun supportsListenNews() = isSpeechEnabled()
}
