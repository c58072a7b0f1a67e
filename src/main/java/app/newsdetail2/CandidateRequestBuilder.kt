/*
 * Function object that calls getElectionScheduleNews with the current paging token and, when one
 * is set, the last candidate id.
 */
package app.newsdetail2

import localnews.api.NewsApi
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.ui.election.ElectionCandidateActivity

class CandidateRequestBuilder(private val loadParam: LoadParamBean) : (NewsApi) -> Any? {
    override fun invoke(api: NewsApi): Any? {
        return api.getElectionScheduleNews(hashMapOf<String, Any>().apply {
            // people_id is left out of the map entirely when no candidate id is set.
            ElectionCandidateActivity.lastCandidateId?.let { put("people_id", it) }
            put("token", loadParam.reqToken)
        })
    }
}
