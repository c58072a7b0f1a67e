package app.push

import java.util.HashMap

import localnews.api.NewsApi

class NewsIdRequestBuilder(val newsId: Long?) : (NewsApi) -> Any{
    override fun invoke(api: NewsApi): Any {
        val map = HashMap<String, Any>()
        map["token"] = ""
        // With a null newsId the news_id key is omitted, not sent as null.
        if (newsId != null) {
            map["news_id"] = newsId
        }
        return api.getRelatedNews(map)
    }
}
