/*
 * Builds a news-open report from the item and where it was opened from, and sends it through
 * UserSingleton. The resulting flow is collected here without handling the result.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.NewsOpenReq
import localnews.api.UserSingleton
import detail.NewsDetailViewModel

suspend fun submitNewsOpen(news: News, viewModel: NewsDetailViewModel, source: String?, pushId: String?) {
    val reportNewsOpenFlow = UserSingleton.requestFlow {
        // Source strings match only the exact spellings listed. Push sources map to 10 when pushId
        // is "15", "16" or "17", and to 2 otherwise. A null or unlisted source maps to 0.
        reportNewsOpen(NewsOpenReq(news.newsId,
            news.objType,
            when {
                news.isVoiceNews -> 4
                news.isVideoNews -> 3
                news.isTextNews -> 1
                else -> 2
            }, news.categoryId, news.tags,
            when (source) {
                "NotificationBar" -> 1
                "Push", "FcmPush","News_mostdiscussed_Push", "CustomizePush" -> when (pushId) {
                    "15", "16", "17" -> 10
                    else -> 2
                }
                "top", "ForYou-Top" -> 8
                "local", "Local" -> 6
                "topic", "Topic" -> 5
                "foryou", "Foryou" -> 4
                "search", "Search" -> 3
                "Weather", "weather" -> 7
                else -> 0
            }))
    }
    UserSingleton.collectFlow(reportNewsOpenFlow)
}
