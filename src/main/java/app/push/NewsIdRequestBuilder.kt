/*
 * Builds the related-news request for one news id and returns the API's flow of paged news.
 */
package app.push

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow

import java.util.HashMap

import localnews.api.NewsApi

class NewsIdRequestBuilder(val newsId: Long?) : (NewsApi) -> Flow<BaseResponse<PageResponse<News>>>{
    override fun invoke(api: NewsApi): Flow<BaseResponse<PageResponse<News>>> {
        // A token key is always sent, and news_id is added only when newsId is non-null. For
        // example, null gives a map with just the token, and 42 gives the token plus news_id 42.
        val map = HashMap<String, Any>()
        map["token"] = ""
        if (newsId != null) {
            map["news_id"] = newsId
        }
        return api.getRelatedNews(map)
    }
}
