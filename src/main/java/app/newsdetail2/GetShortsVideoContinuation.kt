package app.newsdetail2

import localnews.api.NewsApi

/**
 * The request body holds only the token and refresh_mode 0.
 */
suspend fun NewsApi.getShortsVideo(token: String): Any? {
    return getShortVideoFeed(HashMap<String, Any>().apply {
        this["token"] = token
        this["refresh_mode"] = 0
    })
}
