/*
 * Sends a deep link, its channel and the campaign from Analytics to the deep-link news endpoint
 * through UserSingleton.request, logging the parameters first; the response's data is not
 * returned.
 */
package app.support

import com.blankj.utilcode.util.LogUtils
import localnews.api.UserSingleton

suspend fun reportDeepLink(deepLink: String, channel: String) {
    val map =
        HashMap<String, Any>().apply {
            put("deep_link",
                deepLink)
            put("channel", channel)

            val campaign = Analytics.getCampaign()
            put("camp", campaign)
        }
    LogUtils.d(TAG_DEEP_LINK,
        map.toString())
    if (map.isEmpty()) {
        return
    }
    val response =
        UserSingleton.request { getDeepLinkNews(map) }
    if (response.error == null) {
        response.data
    }
}
