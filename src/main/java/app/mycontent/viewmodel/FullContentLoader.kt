/*
 * Loads one news item by id and delivers it through the callback. A locally stored copy is
 * returned at once; otherwise a panel is shown, the full detail is requested (the short-video
 * endpoint for video objects, the news endpoint for all others), saved, then read back. Request
 * errors go to handleVideoError or handleNewsError instead.
 */
package app.mycontent.viewmodel

import androidx.lifecycle.lifecycleScope
import request.ExceptionFilter
import request.RetryPolicy
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.FullNewsReq
import com.telrenia.android.localnews.network.rsp.NewsInfoRsp
import com.telrenia.android.localnews.network.rsp.VideoInfoRsp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import localnews.api.UserSingleton

internal class FullContentLoader(
    private val owner: UserReactionAndPostFragment,
    private val newsId: Long,
    private val callback: (Int, News?) -> Unit,
    private val objType: Int,
) {

    suspend fun load() {
        // Only this repository read runs directly in load; panel and callback work is launched on
        // the owner's lifecycleScope.
        val cached = owner.repository.getNewsById(newsId)
        if (cached != null) {
            // A cache hit reports code 0 and never shows the panel.
            callback.invoke(0, cached)
            return
        }
        // Not stored locally: fetch the full content, save it, then hand back the stored copy.
        owner.lifecycleScope.launch { owner.showPanel() }
        // The object type picks both the endpoint and the response type collected.
        if (objType == ObjTypeEnum.Video.type) {
            UserSingleton.collectFlow(
                UserSingleton.requestFlow { getShortVideoDetail(FullNewsReq(newsId)) },
                RetryPolicy(true, ExceptionFilter { e -> e is CancellationException }),
                { error -> owner.lifecycleScope.launch { handleVideoError(owner, error, callback) } },
            ) { resp: VideoInfoRsp ->
                val news = resp.news?.let {
                    it.resetNewsId()
                    it.detailNewsSetContent()
                    owner.repository.saveNews(it)
                    // The callback gets the copy read back by newsId, not the response object, so
                    // news can still be null after saving.
                    owner.repository.getNewsById(newsId)
                }
                // The panel is dismissed before the callback runs, even when the response held no
                // news and null is passed with code 0.
                owner.lifecycleScope.launch {
                    owner.dismissPanel()
                    callback.invoke(0, news)
                }
            }
        } else {
            UserSingleton.collectFlow(
                UserSingleton.requestFlow { getNewsInfo(FullNewsReq(newsId)) },
                RetryPolicy(true, ExceptionFilter { e -> e is CancellationException }),
                { error -> owner.lifecycleScope.launch { handleNewsError(owner, error, callback) } },
            ) { resp: NewsInfoRsp ->
                val news = resp.news?.let {
                    // Unlike the video path, no resetNewsId call precedes saving here.
                    it.detailNewsSetContent()
                    owner.repository.saveNews(it)
                    owner.repository.getNewsById(newsId)
                }
                owner.lifecycleScope.launch {
                    owner.dismissPanel()
                    callback.invoke(0, news)
                }
            }
        }
    }
}
