/*
 * Clears local push rows through two DAO calls and swallows any error, so callers never see a
 * failure.
 */
package repository.newsdb

class CleanLocalNewsPushStep(val repository: NewsRepository) {
    suspend operator fun invoke() {
        try {
            repository.database.localPushDao().deleteAll()
            repository.database.localPushDao().clearAll()
        } catch (e: Throwable) {
        }
    }
}
