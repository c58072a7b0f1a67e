/*
 * Clears local news through two DAO calls; a throw skips the rest and is swallowed.
 */
package repository.newsdb

class ClearLocalNewsStep(val repository: NewsRepository) {
    suspend operator fun invoke() {
        try {
            repository.database.localNewsDao().deleteAll()
            repository.database.localNewsDao().clearAll()
        } catch (e: Throwable) {
        }
    }
}
