package device

import android.content.Context
import android.provider.Settings
import analytics.AnalyticsStore
import util.HashUtil
import java.util.UUID

object DeviceUtil {
    /** The Android ID; where the system gives none, an id made once and kept. */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        return AnalyticsStore.getString("ana.device_id", null) ?: UUID.randomUUID().toString().also { AnalyticsStore.putString("ana.device_id", it) }
    }

    @JvmStatic
    fun md5BaseId(context: Context): String = HashUtil.hash(getDeviceId(context))
}
