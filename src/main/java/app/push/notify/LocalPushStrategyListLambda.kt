package app.push.notify

import localnews.api.NewsApi

/**
 * Suspending block that fetches the local push strategy list from the API.
 */
internal class LocalPushStrategyListLambda : suspend (NewsApi) -> Any? {
    override suspend fun invoke(api: NewsApi): Any? {
        // Exceptions from the API propagate to the caller.
        return api.getPushStrategies()
    }
}
