/*
 * Sends a report request through NewsApi. The target depends on the news item's object type: the
 * author of posts and discussions, or the media of anything else.
 */
package app.support

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.BaseResponse
import localnews.api.NewsApi

class ReportRequestTask(private val news: News, private val type: Int = 2) {

  suspend fun run(scope: NewsApi): BaseResponse<Void>? {
    return when (news.objType) {
      ObjTypeEnum.Post.type -> {
        // If the post content is missing, user_id is sent as 0L.
        scope.reportUser(hashMapOf(Pair("type", type), Pair("user_id", news.realPostContent?.userId ?: 0L)))
      }

      ObjTypeEnum.Discuss.type -> {
        scope.reportUser(
          hashMapOf(Pair("type", type), Pair("user_id", news.realElectionContent?.userId ?: 0L))
        )
      }

      else -> {
        scope.reportMedia(hashMapOf(Pair("type", type), Pair("media_id", news.mediaId)))
      }
    }
  }
}
