/*
 * Requests a news's head-to-head candidates through UserSingleton.collectFlow and returns what the
 * reply handler stored; ElectionH2hCoroutine writes into a shared Ref that is read once collection
 * returns.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.CandidateH2hResp
import detail.NewsDetailViewModel
import kotlinx.coroutines.flow.Flow
import localnews.api.UserSingleton
import request.RetryPolicy
import kotlin.jvm.internal.Ref

/** The head-to-head candidates of a news; null when the request fails or the reply has no list. */
@Suppress("UNCHECKED_CAST")
suspend fun NewsDetailViewModel.preLoadElectionCandidate(newsId: Long): ParagraphModel.ElectionCandidateH2hModel? {
    // Shared with ElectionH2hCoroutine; element stays null unless a reply sets it.
    val model = Ref.ObjectRef<ParagraphModel.ElectionCandidateH2hModel>()
    val request = NewsIdRequestLambda(newsId)
    UserSingleton.collectFlow(
        UserSingleton.requestFlow { request(this) as Flow<BaseResponse<CandidateH2hResp>> },
        RetryPolicy(true, CancellationFilter()),
        {},
        { ElectionH2hCoroutine(model)(it) }
    )
    // Read after collectFlow returns, so any model stored during collection is returned.
    return model.element
}
