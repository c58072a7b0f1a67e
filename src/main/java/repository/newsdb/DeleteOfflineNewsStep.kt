/*
 * Clears offline news, then deletes news that is not in the timeline; any error skips the rest and
 * is swallowed.
 */
package repository.newsdb

class DeleteOfflineNewsStep(val repository: NewsRepository) {
    suspend operator fun invoke() {
        try {
            repository.database.offlineNewsDao().clearAll()
            repository.database.newsDao().deleteNewsNotInTimeline()
        } catch (e: Throwable) {
        }
    }
}
