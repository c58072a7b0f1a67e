/*
 * Turns a head-to-head response into an ElectionCandidateH2hModel stored in the caller's shared
 * Ref. A null list leaves the ref unchanged, and a null title becomes an empty string.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.network.rsp.CandidateH2hResp
import kotlin.jvm.internal.Ref

class ElectionH2hCoroutine(
    val resetModel: Ref.ObjectRef<ParagraphModel.ElectionCandidateH2hModel>,
) {

    suspend operator fun invoke(it: CandidateH2hResp) {
        it.list?.let { list ->
            resetModel.element = ParagraphModel.ElectionCandidateH2hModel(
                it.title ?: "", list
            )
        }
    }
}
