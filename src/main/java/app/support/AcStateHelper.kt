package app.support

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the app may show full-screen ("ac") push pages: the full-screen intent permission,
 * which Android grants by default below API 34.
 */
object AcStateHelper {
    fun canUseFullScreenIntent(context: Context): Boolean =
        NotificationManagerCompat.from(context).canUseFullScreenIntent()

    fun hasFullScreenPermission(context: Context) = canUseFullScreenIntent(context)
    fun isFullScreenAllowed(context: Context) = canUseFullScreenIntent(context)
    fun isAcEnabled(context: Context) = canUseFullScreenIntent(context)
    fun isAcActive(context: Context) = canUseFullScreenIntent(context)
    fun isAcOn(context: Context) = canUseFullScreenIntent(context)
}
