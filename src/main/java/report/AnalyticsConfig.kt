package report

import com.android.billingclient.api.d_2

/** Settings of the event reporter: its app key, report url and the current user id. */
object AnalyticsConfig {
    val instance get() = this

    @JvmField var coreUrl: String? = null
    var appKey: String = ""
    var userId: String? = null

    /** The user id set in this process, else the one stored at the last change. */
    fun currentUserId(): String? = userId ?: d_2.n("ana.userId", null)
}
