/*
 * Clears top news through two DAO calls and swallows any error, so callers never see a failure.
 */
package repository.newsdb

class ClearTopNewsStep(val repository: NewsRepository) {
    suspend operator fun invoke() {
        try {
            repository.database.topNewsDao().deleteAll()
            repository.database.topNewsDao().clearAll()
        } catch (e: Throwable) {
        }
    }
}
