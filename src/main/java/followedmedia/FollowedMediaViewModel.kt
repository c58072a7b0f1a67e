/*
 * Builds the followed-media list grouped under top categories, and follows or unfollows a media
 * item. getFollowed loads followed media and the top categories off the main thread. It keeps each
 * category that has followed items, in category order, sorts those items by orderNum, and posts
 * header and item rows to followedList. follow sends the follow or unfollow request. In
 * collectFlow's callback it posts to toggleState and broadcasts a FollowEvent.
 */
package followedmedia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.home.viewmodel.BaseViewModel
import app.support.CoroutineErrorHandler
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.model.FollowedMediaRow
import com.telrenia.android.localnews.network.req.FollowMediaReq
import evranix.EventBusProvider
import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.NewsMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stringitems.PushLimiter

class FollowedMediaViewModel : BaseViewModel() {
    /**
     * A flat list in which each MediaCategory header is directly followed by its MediaItem rows.
     */
    val followedList = MutableLiveData<List<FollowedMediaRow>>()
    val toggleState = MutableLiveData<Boolean>()

    val repository = PushLimiter()

    fun getFollowed() {
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
            val list = ArrayList<FollowedMediaRow>()
            val followedMedia = newsRepository.getFollowedMedia()
            // Only the first non-empty category is marked as the first one
            var favoriteAddType = false
            val topCategories = repository.getTopCategories(false)
            // Rows follow topCategories' order. For categories A (no media), B (two) and C (one),
            // the rows are: B header with isFirst, two B items, C header, one C item.
            topCategories.forEach { topCategory ->
                val mediaList = followedMedia.filter {
                    topCategory.categoryTopId == it.categoryTopId
                }.sortedWith(MediaOrderComparator())

                // Categories with no followed media add no header.
                if (mediaList.isNotEmpty()) {
                    if (!favoriteAddType) {
                        list.add(FollowedMediaRow.MediaCategory(topCategory.name).apply { isFirst = true })
                        favoriteAddType = true
                    } else {
                        list.add(FollowedMediaRow.MediaCategory(topCategory.name))
                    }
                    list.addAll(mediaList.map { FollowedMediaRow.MediaItem(it) })
                }
            }

            // postValue is used because this runs on the IO dispatcher; when nothing is followed
            // an empty list is posted.
            followedList.postValue(list)
        }
    }

    /** Unfollows when followed is 1, else follows; toggleState tells this page, FollowEvent the others. */
    fun follow(mediaId: Int, followed: Int, from: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val req = FollowMediaReq(listOf(mediaId))
            val flow = UserSingleton.requestFlow { if (followed == 1) unfollowMedia(req) else followMedia(req) }
            UserSingleton.collectFlow(flow) {
                toggleState.postValue(true)
                // The event carries the new state: followed 1 gives false, anything else true. If
                // EventBusProvider.get() returns null, no event is posted.
                EventBusProvider.get()?.postEvent(false, FollowEvent::class.java.name, FollowEvent(mediaId, followed != 1, from))
            }
        }
    }

    /**
     * Sorts ascending by orderNum; sortedWith is stable, so ties keep their fetched order.
     */
    private class MediaOrderComparator : Comparator<NewsMedia> {
        override fun compare(o1: NewsMedia, o2: NewsMedia): Int {
            return o1.orderNum.compareTo(o2.orderNum)
        }
    }
}
