/*
 * Requests the short-video feed with the given token and refresh_mode 0, and returns the API
 * response untyped.
 */
package app.home.viewmodel

import localnews.api.NewsApi

class ShortsVideoRequestJob(val token: String?) {

    suspend fun run(api: NewsApi): Any? {
        val paramMap = HashMap<String, Any?>()
        paramMap["token"] = token
        paramMap["refresh_mode"] = 0
        return api.getShortVideoFeed(paramMap as HashMap<String, Any>)
    }
}
