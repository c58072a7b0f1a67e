package app.splash

import localnews.api.NewsApi

/**
 * Receiver lambda passed to requestFlow
 */
object RequestFlowI0Mapper : (NewsApi) -> Any? {
    /**
     * Maps the API to its getUserInfo call; the result stays untyped.
     */
    override fun invoke(api: NewsApi): Any? = api.getUserInfo()
}
