/*
 * Backs the Discovery page. Each load runs on the IO dispatcher in viewModelScope and hands its
 * result to the UI by postValue on one of three LiveData fields. The chosen top category's id
 * drives loadMediaByCategory. MMKV keeps the media category list and the time of the last
 * non-empty media load.
 */
package discovery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.network.req.FollowMediaReq
import com.telrenia.android.localnews.network.req.SequenceReq
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.tencent.mmkv.MMKV
import evranix.EventBusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.UserSingleton

class DiscoveryViewModel : ViewModel() {
    val topCategoryList = MutableLiveData<List<NewsTopCategory>?>()
    val mediaList = MutableLiveData<List<NewsMedia>?>()
    val followResult = MutableLiveData<Boolean>()

    /** Top categories for the left list; the media categories are cached for naming the groups. */
    fun loadTopCategories() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null response body leaves rsp null; then nothing is cached and topCategoryList
            // receives null.
            val rsp = UserSingleton.request { getMediaCategories() }.data?.data
            if (rsp != null) {
                try {
                    val mmkv = MMKV.defaultMMKV()
                    // Each category goes under its own key ending in its index, and the count is
                    // written last. For example, three categories fill the keys
                    // key_news_media_category_list_v20, v21 and v22, then the count key gets 3.
                    rsp.list.forEachIndexed { i, category ->
                        mmkv.encode("key_news_media_category_list_v2$i", GsonProvider.getGson().toJson(category))
                    }
                    mmkv.encode("key_news_media_category_list_v2_array_index", rsp.list.size)
                } catch (e: Throwable) {
                    e.toString()
                }
            }
            topCategoryList.postValue(rsp?.topList)
        }
    }

    fun loadMediaByCategory(categoryTopId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = UserSingleton.request { getMediaListBySequence(SequenceReq(categoryTopId)) }.data?.data?.list
            // Only a non-empty list stamps key_media_fresh_time; an empty or failed result is
            // still posted.
            if (!list.isNullOrEmpty()) {
                try {
                    MMKV.defaultMMKV().encode("key_media_fresh_time", System.currentTimeMillis())
                } catch (e: Exception) {
                    e.toString()
                }
            }
            mediaList.postValue(list)
        }
    }

    /** Unfollows when followed is 1, else follows; followResult tells this page, FollowEvent the others. */
    fun followMedia(mediaId: Int, followed: Int, from: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val req = FollowMediaReq(listOf(mediaId))
            val flow = UserSingleton.requestFlow { if (followed == 1) unfollowMedia(req) else followMedia(req) }
            UserSingleton.collectFlow(flow) {
                // Posts the new state: true after a follow, false after an unfollow.
                followResult.postValue(followed != 1)
                EventBusProvider.get()?.postEvent(false, FollowEvent::class.java.name, FollowEvent(mediaId, followed != 1, from))
            }
        }
    }
}
