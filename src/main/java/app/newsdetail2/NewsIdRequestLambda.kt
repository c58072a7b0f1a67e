/*
 * Builds the candidate head-to-head request for one news id, which is sent under the news_id key.
 */
package app.newsdetail2

import localnews.api.NewsApi

class NewsIdRequestLambda(val newsId: Long) : Function1<NewsApi, Any?> {
    override fun invoke(api: NewsApi): Any? {
        return api.getCandidateHeadToHead(HashMap<String, Any>().apply {
            put("news_id", this@NewsIdRequestLambda.newsId)
        })
    }
}
