/*
 * Fetches the short-video feed by passing getShortVideoFeed a map with the given token and
 * refresh_mode 0, then returns its paged news response as it comes.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import localnews.api.NewsApi

suspend fun NewsApi.getShortsVideo(token: String): BaseResponse<PageResponse<News>> {
    return getShortVideoFeed(HashMap<String, Any>().apply {
        this["token"] = token
        this["refresh_mode"] = 0
    })
}
