package app.support

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.model.AuthModel
import com.tencent.mmkv.MMKV
import java.util.Calendar

/** Notification channels and the user's do-not-disturb hours (23:00 to 07:00). */
object NotificationSoundHelper {

    /** A muted channel plays no sound and does not vibrate. */
    fun createChannel(context: Context, id: String, name: String, importance: Int, mute: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(id, name, importance)
        if (mute) {
            channel.setSound(null, null)
            channel.enableVibration(false)
        }
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(channel)
    }

    /** True when the signed-in user turned do-not-disturb on and it is now 23:00 to 06:59. */
    fun isSilentMode(): Boolean {
        val user = try {
            GsonProvider.getGson().fromJson(MMKV.defaultMMKV().decodeString("key_auth_model") ?: "", AuthModel::class.java)?.user
        } catch (e: Exception) {
            null
        }
        if (user?.isDNDMode != 1) return false
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return hour >= 23 || hour < 7
    }

    fun isSoundEnabled() = isSilentMode()

    /** The channel a push config names (see PushNotificationBuilder.hasConfigChannel). */
    fun getChannelId(config: com.telrenia.android.localnews.model.PushConfig): String = config.channelId ?: "notification_sound_vibration"
}
