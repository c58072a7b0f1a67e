/*
 * Holds the event reporter's shared state: a switch read across threads, the dispatcher, the
 * version code stamped into new events, the context and an event listener.
 */
package report

import android.content.Context
import analytics.AnalyticsStore
import dispatch.EventDispatcher

/** The event reporter: its context, switch and dispatcher. */
object Analytics {
    const val KEY_USER_COUNTRY = "ana.user_country"

    @JvmField @Volatile var disabled = false
    @JvmField val dispatcher = EventDispatcher
    @JvmField var versionCode = 0

    lateinit var context: Context
    var listener: EventListener? = null

    val instance get() = this

    fun setUserCountry(context: Context, country: String) {
        AnalyticsStore.putString(KEY_USER_COUNTRY, country)
    }
}
