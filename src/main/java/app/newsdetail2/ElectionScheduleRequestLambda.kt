/*
 * Builds the query for election schedule news from the static schedule on
 * ElectionScheduleDetailActivity and the bean's paging token.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.ui.election.ElectionScheduleDetailActivity
import localnews.api.NewsApi

class ElectionScheduleRequestLambda(private val `$bean`: LoadParamBean) : Function1<NewsApi, Any?> {
    override fun invoke(requestFlow: NewsApi): Any? {
        val map = HashMap<String, Any>()
        val schedule: ElectionSchedule? = ElectionScheduleDetailActivity.schedule
        // With no schedule or no specialId, topic_id is left out and only the token is sent.
        if (schedule != null) {
            schedule.specialId?.let { map["topic_id"] = it }
        }
        map["token"] = `$bean`.reqToken
        return requestFlow.getElectionScheduleNews(map)
    }
}
