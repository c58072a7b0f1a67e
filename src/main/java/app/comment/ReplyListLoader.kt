/*
 * Loads one page of replies to a comment and publishes it to the view model's LiveData. On the
 * first page it fills the hidden and liked id sets from local comment records. It then requests
 * the page, drops replies from blocked users and hidden ids, and marks liked replies. The result
 * is posted, or null if the request or the response fails.
 */
package app.comment

import app.support.BlockHelper
import localnews.api.UserSingleton

internal class ReplyListLoader(
    private val pageNo: Int,
    private val viewModel: RepliesListModel,
    private val newsId: Long,
    private val commentId: Long,
    private val objType: Int,
    private val fromRemind: Boolean,
) {

    suspend fun load() {
        // The id sets are refreshed only for page 1; later pages reuse what the first page
        // gathered.
        if (pageNo == 1) {
            viewModel.db.commentRecordDao().getCommentsByUser(newsId, commentId)
                .apply {
                    viewModel.hiddenReplyIds.addAll(filter {
                        it.isHide
                    }.map {
                        it.replyId
                    })
                    viewModel.likedReplyIds.addAll(filter {
                        it.isLike
                    }.map {
                        it.replyId
                    })
                }
        }

        val params = HashMap<String, String>()
        params["obj_type"] = objType.toString()
        params["news_id"] = newsId.toString()
        params["comment_id"] = commentId.toString()
        params["page_no"] = pageNo.toString()
        params["from_remind"] = if (fromRemind) "1" else "0"

        val result = UserSingleton.request {
            getReplyList(params)
        }

        val reply = result.data
        // A failed request and a missing body both reach observers as null.
        if (result.error != null || reply == null) {
            // error
            viewModel.repliesLiveData.postValue(null)

        } else {
            val response = reply.data
            if (reply.code == 0 && response != null) {
                val list = response.list.filter {
                    !BlockHelper.isUserBlocked(it.userId)
                }.toMutableList().apply {
                    // 过滤掉用户已经隐藏的回复
                    removeIf {
                        viewModel.hiddenReplyIds.contains(it.id)
                    }

                    forEach {
                        // 点赞
                        if (viewModel.likedReplyIds.contains(it.id)) {
                            it.like = 1
                        }
                    }
                }
                if (pageNo == 1) {
                    // A stored reply id of 0 decides the parent comment's own like flag, which is
                    // set to 1 or 0, on page 1 only.
                    response.comment.like = if (viewModel.likedReplyIds.contains(0)) 1 else 0
                }
                response.list = list
                viewModel.repliesLiveData.postValue(response)
            } else {
                // error 数据返回有误
                viewModel.repliesLiveData.postValue(null)
            }
        }
    }
}
