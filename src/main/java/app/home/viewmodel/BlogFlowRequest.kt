package app.home.viewmodel

import localnews.api.NewsApi

object BlogFlowRequest : (NewsApi) -> Response<NewsListSource> {
    override fun invoke(newsApi: NewsApi): Response<NewsListSource> {
        // The object name aside, this only issues the logout call.
        return newsApi.logout()
    }
}
