/*
 * Dispatches LiveData values by callbackType. Types 0, 1 and 2 call the stored function with the
 * value. Any other type treats the stored object as a NewsContentHtmlFragment and the value as a
 * loaded News. On that path the fragment's news is filled in, the loaded share of the content is
 * computed, and the paragraph list is refreshed.
 */
package app.base

import androidx.lifecycle.Observer
import app.newsdetail2.NewsContentHtmlFragment
import com.telrenia.android.localnews.model.News

class LiveDataObserver(
    val callbackSession: Any,
    val callbackType: Int,
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (callbackType) {
            0 ->
                (callbackSession as (Any?) -> Any?)(t)
            1 ->
                (callbackSession as (Any?) -> Any?)(t)
            2 ->
                (callbackSession as (Any?) -> Any?)(t)
            else -> {
                run session@{
                    val session = (callbackSession as NewsContentHtmlFragment)

                    // 拉取到新闻数据了
                    val newsDetail = t as News?
                    if (newsDetail != null) {
                        // A zero newsId returns early, without refreshing the paragraph list.
                        if (newsDetail.newsId == 0L) {
                            return@session
                        }
                        if (session.news == null) {
                            session.news = newsDetail
                        }
                        // 设置详情的各项数据
                        session.news?.let { newsDetail.copyDetailInfo(it) }

                        // Loaded share of the full content, in percent
                        var maxProgress = 0
                        // For example, 2,000 loaded characters out of 8,000 give rint(25.0) = 25.
                        // A null content, or any other throw, leaves the value at 0.
                        try {
                            maxProgress = Math.rint(
                                newsDetail.content!!.length * 100.0 / newsDetail.contentLength
                            ).toInt()
                        } catch (throwable: Throwable) {
                        }
                        session.maxReadProgress = maxProgress
                        session.updateParagraphList(true)
                    } else {
                        session.updateParagraphList(true)
                    }
                }
            }
        }
    }

}
