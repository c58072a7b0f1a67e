/*
 * Turns an encoded deep-link label into a fetched news item and passes it on for saving. fetch
 * decodes the label into JSON and reads news_id and obj_type. It then requests either short-video
 * detail or news info through the shared requester. A response with non-null news launches
 * DeepLinkNewsSaver on the app scope. Any exception from decoding, parsing or request setup is
 * printed and swallowed.
 */
package com.telrenia.android.localnews

import localnews.api.UserSingleton
import codec.TextDecoder
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.FullNewsReq
import com.telrenia.android.localnews.network.rsp.NewsInfoRsp
import com.telrenia.android.localnews.network.rsp.VideoInfoRsp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import request.ExceptionFilter
import request.RetryPolicy
import app.support.AppDispatchers

class DeepLinkFetcher(private val label: String) {

    suspend fun fetch() {
        try {
            val label = TextDecoder.decode(label)
            val json = JSONObject(label)
            // An absent or empty news_id maps to -1, which skips fetching; a non-numeric value
            // throws NumberFormatException, caught below.
            val newsId = json.optString("news_id").let {
                if (it.isNotEmpty()) {
                    it.toLong()
                } else {
                    -1L
                }
            }
            if (newsId != -1L) {
                val onGetNews = FullNewsLauncher
                // optInt returns 0 when obj_type is missing or not numeric, so such links go to
                // the news-info branch unless the video type is 0.
                if (json.optInt("obj_type") == ObjTypeEnum.Video.type) {
                    val requester = UserSingleton.requester
                    val flow = requester.requestFlow {
                        getShortVideoDetail(FullNewsReq(newsId))
                    }
                    requester.collectFlow(
                        flow,
                        RetryPolicy(true, CancellationFilter()),
                        IgnoreErrorHandler
                    ) { rsp: VideoInfoRsp ->
                        rsp.news?.let {
                            onGetNews(it)
                        }
                    }
                } else {
                    val requester = UserSingleton.requester
                    val flow = requester.requestFlow {
                        getNewsInfo(FullNewsReq(newsId))
                    }
                    requester.collectFlow(
                        flow,
                        RetryPolicy(true, CancelledExceptionFilter()),
                        NoOpErrorHandler
                    ) { rsp: NewsInfoRsp ->
                        rsp.news?.let {
                            onGetNews(it)
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Error handler that discards the error, so a failed video request ends silently.
     */
    private object IgnoreErrorHandler : (Throwable) -> Unit {

        override fun invoke(e: Throwable) {

        }
    }

    /**
     * Error handler that discards the error, so a failed news-info request ends silently.
     */
    private object NoOpErrorHandler : (Throwable) -> Unit {

        override fun invoke(e: Throwable) {
        }
    }

    /**
     * Filter telling the requester to ignore CancellationException; on the JVM coroutine
     * cancellation uses this same class, so cancelled collection matches.
     */
    private class CancelledExceptionFilter : ExceptionFilter {

        override fun shouldIgnore(e: Throwable): Boolean {
            return e is CancellationException
        }
    }

    private class CancellationFilter : ExceptionFilter {

        override fun shouldIgnore(e: Throwable): Boolean {
            return e is CancellationException
        }
    }

    /**
     * Saving is launched on appScope and the returned Job is not awaited, so saving runs apart
     * from the flow collection.
     */
    private object FullNewsLauncher : (News) -> Job {

        override fun invoke(newsWithFull: News): Job {
            return AppDispatchers.appScope.launch {
                DeepLinkNewsSaver(newsWithFull).save()
            }
        }
    }
}
