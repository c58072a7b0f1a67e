package viewmodel

import app.comment.CommentListViewModel
import app.support.BlockHelper
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.comment.Comment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import localnews.api.UserSingleton

/**
 * Collects one page of comments. Comments and replies of blocked users and those the user hid are
 * dropped, and the ones the user liked are marked. The total is posted with the first page; a page
 * that is empty or whose next page number is its own is the last one.
 */
class CommentListCollector(
    private val refresh: Boolean,
    private val viewModel: CommentListViewModel,
    private val newsId: Long,
    private val flow: Flow<BaseResponse<PageResponse<Comment>>>,
    private val params: HashMap<String, String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val records = viewModel.db.commentRecordDao().getComments(newsId)
        val hidden = records.filter { it.isHide }.map { Pair(it.recommendId, it.replyId) }.toSet()
        val liked = records.filter { it.isLike }.map { Pair(it.recommendId, it.replyId) }.toSet()
        UserSingleton.collectFlow(flow, onError = {
            viewModel.isLoading = false
            viewModel.commentListData.postValue(null)
        }) { response ->
            val list = response.list.filter {
                !BlockHelper.isUserBlocked(it.userId) && !hidden.contains(Pair(it.id, 0L))
            }
            list.forEach { comment ->
                if (liked.contains(Pair(comment.id, 0L))) comment.like = 1
                comment.replyCommentList = comment.replyCommentList?.filter {
                    !BlockHelper.isUserBlocked(it.userId) && !hidden.contains(Pair(comment.id, it.id))
                }?.onEach {
                    if (liked.contains(Pair(comment.id, it.id))) it.like = 1
                }
            }
            viewModel.hasMore = response.list.isNotEmpty() && response.nextPage.toString() != params["page_no"]
            if (refresh) {
                viewModel.commentCountData.postValue(response.total)
            }
            viewModel.isLoading = false
            viewModel.commentListData.postValue(list)
        }
    }
}
