/*
 * Suspend storage contract for CityNews: batch insert, per-city reads capped by limit, nullable id
 * lookup and deletion.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.CityNews

interface CityNewsDao {
    suspend fun insertCityNews(cityNews: List<CityNews>)

    suspend fun getByCity(cityName: String, limit: Int): List<CityNews>

    suspend fun deleteAllCityNews()

    suspend fun findId(newsId: Long, cityName: String): Long?

    suspend fun deleteCityNews(cityName: String)
}
