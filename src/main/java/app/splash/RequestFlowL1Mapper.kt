package app.splash

import localnews.api.NewsApi

/**
 * Receiver lambda passed to requestFlow
 */
object RequestFlowL1Mapper : (NewsApi) -> Any? {
    /**
     * Same shape as the user info mapper, but fetches user power.
     */
    override fun invoke(api: NewsApi): Any? = api.getUserPower()
}
