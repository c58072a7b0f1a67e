/*
 * Builds a report map from the news item's fields and the given seconds, wraps the
 * reportNewsOpenMap call in UserSingleton's requestFlow, then collects that flow.
 */
package ui.home.video

import com.telrenia.android.localnews.model.News
import localnews.api.UserSingleton

class ReportOpenCoroutine(
    private val news: News,
    private val seconds: Long,
) {
    suspend operator fun invoke() {
        with(UserSingleton) {
            val flow = requestFlow {
                reportNewsOpenMap(HashMap<String, Any>().apply {
                    put("obj_type", news.objType)
                    put("news_id", news.newsId)
                    put("type", 3)
                    put("category_id", news.categoryId)
                    // Null tags are replaced by orEmpty's empty value, so the tags key is always
                    // present.
                    put("tags", news.tags.orEmpty())
                    put("source", 9)
                    put("second", seconds)
                })
            }
            collectFlow(flow)
        }
    }
}
