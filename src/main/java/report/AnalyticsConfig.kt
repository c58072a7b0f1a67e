package report

import analytics.AnalyticsStore

/** Settings of the event reporter, filled by AppInitializer and the user center. */
object AnalyticsConfig {
    /** The collector address kept under "ana.core_url"; null until first read. */
    @JvmField var coreUrl: String? = null

    /** The address used when no collector address is set: the app's server. */
    @JvmField var serverUrl: String? = null

    var appKey = ""
    var userId: String? = null

    val instance get() = this

    fun currentUserId(): String? = userId ?: AnalyticsStore.getString("ana.userId", null).also { userId = it }
}
