package report

import android.content.Context
import com.android.billingclient.api.d_2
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
        d_2.q(KEY_USER_COUNTRY, country)
    }
}
