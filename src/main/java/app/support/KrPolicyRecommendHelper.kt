/*
 * Fetches a policy recommendation and keeps it in memory. On success, its news item gets a reset
 * id and a fixed type, and is saved to the local news database before the result is cached.
 */
package app.support

import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.network.rsp.KrPolicyRecommendRsp
import localnews.api.UserSingleton
import repository.newsdb.NewsRepository
import kotlin.coroutines.cancellation.CancellationException

object KrPolicyRecommendHelper {
    private val newsRepository by lazy {
        NewsRepository(
            NewsDb.getInstance(
                NewsApplication.getAppContext()
            )
        )
    }

    private var cachedRecommend: KrPolicyRecommendRsp? = null

    suspend fun getRecommend(): KrPolicyRecommendRsp? {
        // Once a result is cached, every later call returns it without a network request.
        if (cachedRecommend != null) return cachedRecommend
        try {
            val result = UserSingleton.request { getKrPolicyRecommend() }
            val recommend: KrPolicyRecommendRsp? = result.data?.data ?: null
            // A failed or empty response leaves the cache unchanged, which is still null if no
            // request has succeeded yet.
            if (result.error != null || recommend == null) {
                result.error?.toString()
                return cachedRecommend
            }

            recommend.news?.apply {
                resetNewsId()
                type = "kr_policy_recommend"
                newsRepository.saveNews(this)
            }

            cachedRecommend = recommend

        } catch (throwable: Throwable) {
            // Cancellation is rethrown so coroutine cancellation still propagates; any other
            // failure falls back to the cache.
            if (throwable is CancellationException) throw throwable
            throwable.toString()
        }

        return cachedRecommend
    }
}
