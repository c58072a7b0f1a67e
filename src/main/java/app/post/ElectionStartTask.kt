package app.post

import app.election.Party
import app.popup.PostSuccessTipPopup
import com.telrenia.android.localnews.core.eventbus.PostElectionContentEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.req.ElectionPostContentReq
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import localnews.api.UserSingleton
import java.util.UUID

class ElectionStartTask(
    private val userId: String,
    private val city: City,
    private val userInfo: Party,
    private val viewModel: PostViewModel,
) {
    suspend fun run() {
        val traceId = UUID.randomUUID().toString()
        val req = ElectionPostContentReq(
            userId,
            city.stateName,
            city.cityName,
            city.serviceCityId,
            userInfo.abbreviation,
            city.lat.toString(),
            city.lng.toString(),
            traceId
        )
        val ret = UserSingleton.request {
            postElectionContent(req)
        }
        val rsp = ret.data?.data
        // A non-ok code or missing data reports failure; a reply without news still counts as
        // success.
        if (ret.data?.isCodeOk() != true || rsp == null) {
            viewModel.electionResult.postValue(false)
            return
        }
        val news = rsp.news ?: run {
            viewModel.electionResult.postValue(true)
            return
        }
        // Takes the id from the inner election content, or 0 if absent, before saving so the
        // reload below finds it.
        news.newsId = news.realElectionContent?.newsId ?: 0L
        viewModel.newsRepository.saveNews(news)

        val detail = viewModel.newsRepository.loadNews(
            news.newsId, news.type, news.newsType
        )
        if (detail != null) {
            detail.electionContent = detail.realElectionContent
            val event = PostElectionContentEvent(detail)
            val bus = EventBusHolder.get()
            // With no bus the event is dropped, but the popup still gets the news.
            if (bus != null) {
                bus.post(false, PostElectionContentEvent::class.java.name, event)
            }
            PostSuccessTipPopup.lastNews = detail
        }
        viewModel.electionResult.postValue(true)
    }
}
