/*
 * Wraps the comment page query as a function of the API service, so callers can hand it over as a
 * request; changes made to params before invoke are seen by the request.
 */
package viewmodel

import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.comment.Comment
import kotlinx.coroutines.flow.Flow
import localnews.api.NewsApi

/** Asks for one page of a news item's comments. */
class CommentListRequest(private val params: HashMap<String, String>) : Function1<NewsApi, Flow<BaseResponse<PageResponse<Comment>>>> {
    override operator fun invoke(service: NewsApi): Flow<BaseResponse<PageResponse<Comment>>> =
        service.getCommentList(params)
}
