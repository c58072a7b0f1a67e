/*
 * Suspend action that changes a news item's favorite state on the server: a false isFavor calls
 * collectNews, a true one calls unCollectNews. Both branches then handle the reply in the same
 * way. They write the item's new collection count to the local news database and update the user's
 * favorite count. They then post a FavorNewsEvent(2) on the event bus, but only if a bus core is
 * registered.
 */
package app.adapter

import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import evranix.EventBusCore
import evranix.EventBusProvider
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import localnews.api.UserSingleton
import localnews.api.UserCenter

class FavorNewsAction(private val isFavor: Boolean, private val news: News, private val adapter: VideoPagerAdapter) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isFavor) {
            val flow = UserSingleton.requestFlow { collectNews(CommonNewsIdReq(news.newsId, news.objType)) }
            UserSingleton.collectFlow(flow) {
                adapter.newsDb.newsDao().updateCollectionCount(news.newsId, it.collectionCount)
                UserCenter.setFavorCount(it.favorCount)
                Objects.toString(news)
                val event = FavorNewsEvent(2)
                // The core holder may hold nothing, so the cast allows null and posting is skipped
                // in that case.
                val core = EventBusProvider.coreHolder.get() as EventBusCore?
                if (core != null) {
                    val name = FavorNewsEvent::class.java.name
                    // The event is posted under its class name, with false as the first argument,
                    // the same way as in the other branch.
                    core.postEvent(false, name, event)
                }
            }
        } else {
            val flow = UserSingleton.requestFlow { unCollectNews(CommonNewsIdReq(news.newsId, news.objType)) }
            UserSingleton.collectFlow(flow) {
                // Store the news' favorite count that the server sends.
                adapter.newsDb.newsDao().updateCollectionCount(news.newsId, it.collectionCount)
                UserCenter.setFavorCount(it.favorCount)
                Objects.toString(news)
                val event = FavorNewsEvent(2)
                // Same null check as the collect branch: without a registered core no event is
                // sent.
                val core = EventBusProvider.coreHolder.get() as EventBusCore?
                if (core != null) {
                    val name = FavorNewsEvent::class.java.name
                    core.postEvent(false, name, event)
                }
            }
        }
    }
}
