/*
 * Holds the data behind the user-content screens: reaction and comment pages are fetched through
 * UserSingleton and posted to LiveData as (next page, items), and deletions go to an endpoint
 * chosen by content type. A delete flags loading around its request and, on success, broadcasts a
 * DelUserContentEvent that deleteUserContentSuspend uses to drop the matching row from a
 * fragment's list; otherwise a common failure message is shown.
 */
package app.mycontent.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.AppDispatchers
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.UserContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.newsdb.NewsRepository
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.network.rsp.BaseResponse
import localnews.api.NewsApi
import localnews.api.UserSingleton

class UserContentViewModel : ViewModel() {
    val repository = NewsRepository.instance
    /**
     * Each pair is (next page, items), with 0 and an empty list after a failed request.
     */
    val reactionsLiveData = MutableLiveData<Pair<Int, List<UserContent>>>()
    val postsLiveData = MutableLiveData<Pair<Int, List<UserContent>>>()
    /**
     * True only while a delete request is in flight.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val newsLiveData = MutableLiveData<Pair<Int, News>>()

    /**
     * Post goes to deleteUgcContent, while Discuss and every other type go to
     * deleteElectionContent.
     */
    fun deleteContent(type: Int, id: Long) {
        when (type) {
            ObjTypeEnum.Post.type -> {
                viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                    deletePostContent(id)
                }
            }

            ObjTypeEnum.Discuss.type -> {
                viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                    todoDeleteComment(id)
                }
            }

            else -> {
                viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                    todoDeleteContent(id, type)
                }
            }
        }
    }

    private fun pageParams(userId: Long, page: Int) = HashMap<String, Any>().apply {
        // A userId of 0 asks for the viewer's own content.
        if (userId > 0) put("user_id", userId)
        // The page is sent as a string, matching the fragment's own paging request.
        put("page_no", page.toString())
    }

    /** The user's reactions, posted as (next page, items); a failed request posts page 0. */
    suspend fun loadUserContents(userId: Long, page: Int) {
        val rsp = UserSingleton.request { getUserReactionList(pageParams(userId, page)) }.data?.data
        // postValue lets this run off the main thread; observers may see only the latest of
        // several quick posts.
        reactionsLiveData.postValue(rsp?.let { Pair(it.nextPage, it.list) } ?: Pair(0, emptyList()))
    }

    /** The user's comments, posted as (next page, items); a failed request posts page 0. */
    suspend fun loadUserContent(userId: Long, page: Int) {
        val rsp = UserSingleton.request { getUserCommentList(pageParams(userId, page)) }.data?.data
        postsLiveData.postValue(rsp?.let { Pair(it.nextPage, it.list) } ?: Pair(0, emptyList()))
    }

    /**
     * Only the id is sent, as news_id; type is kept just for the event so listeners can match both
     * newsId and objType.
     */
    private suspend fun delete(id: Long, type: Int, call: suspend NewsApi.(HashMap<String, String>) -> BaseResponse<*>) {
        loadingLiveData.postValue(true)
        val ret = UserSingleton.request { call(hashMapOf("news_id" to id.toString())) }
        // Loading is cleared before the result is checked, so it is cleared on success and on
        // failure alike.
        loadingLiveData.postValue(false)
        // Success needs both no transport error and a response code of 0; a delivered response
        // with any other code counts as a failure.
        if (ret.error == null && ret.data?.code == 0) {
            EventBusHolder.instance.get()?.post(false, DelUserContentEvent::class.java.name, DelUserContentEvent(id, type))
        } else {
            showMessageResource(R.string.App_Common_Action_Fail)
        }
    }

    suspend fun deletePostContent(id: Long) = delete(id, ObjTypeEnum.Post.type) { deleteUgcContent(it) }

    suspend fun todoDeleteComment(id: Long) = delete(id, ObjTypeEnum.Discuss.type) { deleteElectionContent(it) }

    suspend fun todoDeleteContent(id: Long, type: Int) = delete(id, type) { deleteElectionContent(it) }
}
