/*
 * Suspend action that asks the server whether a news item is collected, stores the answer on the
 * news object, then rebinds the collection view on the main thread.
 */
package app.adapter

import app.databinding.CommonActionBinding
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import localnews.api.UserSingleton

class CollectionLoadAction(private val news: News, private val adapter: VideoPagerAdapter, private val holder: CommonActionBinding) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = UserSingleton.requestFlow { checkNewsCollection(CommonNewsIdReq(news.newsId, news.objType)) }
        UserSingleton.collectFlow(flow) {
            // A favor value of 1 marks the item collected; any other value clears it.
            news.setCollection(it.isFavor == 1)
            // Binding touches views, so it switches to Dispatchers.Main after the state is stored.
            withContext(Dispatchers.Main) {
                adapter.bindCollection(news, holder)
            }
        }
    }

}
