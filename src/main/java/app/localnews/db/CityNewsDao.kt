package app.localnews.db

import com.telrenia.android.localnews.model.CityNews

/**
 * getCityNewsPage takes a page but no page size. insertCityNewsRecord returns a Long.
 */
interface CityNewsDao {
    suspend fun insertCityNews(cityNews: List<CityNews>)

    suspend fun getCityNewsPage(cityName: String, page: Int): List<CityNews>

    suspend fun deleteAllCityNews()

    suspend fun insertCityNewsRecord(id: Long, cityName: String): Long

    suspend fun deleteCityNews(cityName: String)
}
