package localnews.api

import coroutinehttp.RequestFlowHelper

/**
 * Shared request helper for NewsApi, exposed to Java as a static field.
 */
object UserSingleton : RequestFlowHelper<NewsApi>() {
    @JvmField
    var apiService: NewsApi? = null
}
