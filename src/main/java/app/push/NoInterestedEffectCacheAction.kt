/*
 * A suspending action that asks the news repository to clear its not-interested push cache with
 * the stored delayTime, so it must be called from a coroutine.
 */
package app.push

import repository.newsdb.NewsRepository

class NoInterestedEffectCacheAction(val delayTime: Long) {
    suspend operator fun invoke(){
        NewsRepository.instance.clearNoInterestedEffectPushCache(delayTime)
    }
}
