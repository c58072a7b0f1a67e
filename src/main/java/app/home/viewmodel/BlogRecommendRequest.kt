package app.home.viewmodel

import localnews.api.NewsApi
import app.city.CityLocator

class BlogRecommendRequest {
    suspend operator fun invoke(newsApi: NewsApi): Response<NewsListSource> {
        // The city is read on every call, so it uses the current city at request time.
        val cityId = CityLocator.currentCityId()
        return newsApi.getKrBlogRecommend(
            hashMapOf("city_id" to cityId)
        )
    }
}
