package device

import android.content.Context

/** The application context that outlives the screen asking for it. */
object DeviceContext {
    fun of(context: Context): Context = context.applicationContext
}
