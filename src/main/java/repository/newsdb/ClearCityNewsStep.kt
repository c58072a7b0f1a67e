/*
 * Deletes news for cityId, then all city news; any error skips the rest of the sequence and is
 * swallowed.
 */
package repository.newsdb

class ClearCityNewsStep(val repository: NewsRepository, val cityId: String) {
    suspend operator fun invoke() {
        try {
            repository.database.cityNewsDao().deleteCityNews(cityId)
            repository.database.cityNewsDao().deleteAllCityNews()
        } catch (e: Throwable) {
        }
    }
}
