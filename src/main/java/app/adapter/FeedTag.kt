/*
 * The kinds of tag a feed can show, each holding its source data: an area keyword, a subject, a
 * category with its id and a follow value that can change, media news, or plain text.
 */
package app.adapter

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.SubjectResp

sealed class FeedTag {
    data class AreaTag(val keyWord: AreaKeyWord) : FeedTag()
    data class SubjectTag(val subject: SubjectResp) : FeedTag()
    data class CategoryTag(val tag: String, val categoryId: Int, var follow: Int) : FeedTag()
    data class MediaTag(val tag: String, val news: News) : FeedTag()
    data class NormalTag(val tag: String) : FeedTag()
}
