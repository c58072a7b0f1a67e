package app.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.network.req.FollowMediaReq
import evranix.EventBusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.UserSingleton
import repository.newsdb.NewsRepository

open class BaseViewModel : ViewModel() {
    val newsRepository = NewsRepository()

    /**
     * Unfollows the media when followed is 1, else follows it; on success every page hears of it
     * through FollowEvent, with from naming the page that asked.
     */
    fun followMedia(mediaId: Int, followed: Int, from: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val req = FollowMediaReq(listOf(mediaId))
            val flow = UserSingleton.requestFlow { if (followed == 1) unfollowMedia(req) else followMedia(req) }
            UserSingleton.collectFlow(flow) {
                EventBusProvider.get()?.postEvent(false, FollowEvent::class.java.name, FollowEvent(mediaId, followed != 1, from))
            }
        }
    }
}
