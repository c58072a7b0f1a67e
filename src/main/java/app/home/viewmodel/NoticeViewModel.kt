/*
 * Holds the notice screen's state as LiveData and turns a tapped notice into a News object.
 * onNoticeClick picks a loader by object type and runs it on the IO dispatcher in viewModelScope,
 * and the result reaches observers through newsLiveData. The database and the repository are
 * created with the view model from the application context and share one NewsDb instance.
 */
package app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.Analytics
import app.support.AppDispatchers
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NoticeModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.newsdb.NewsRepository
import repository.newsdb.loadNews

class NoticeViewModel : ViewModel() {

    var noticeId: Long = 0L

    val newsDb: NewsDb = NewsDb.getInstance(NewsApplication.helper.getAppContext())
    val newsRepository = NewsRepository(newsDb)

    val noticesLiveData = MutableLiveData<List<NoticeModel>>()

    val newsLiveData = MutableLiveData<News>()

    val followState = MutableLiveData<Boolean>()

    val reactionState = MutableLiveData<Pair<Long, Boolean>>()

    val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    val commentCountState = MutableLiveData<Triple<Boolean, Long, Long>>()


    val noticeList = ArrayList<NoticeModel>()

    var lastTopicId = -1L
    var firstPage = true

    /**
     * Picks the handling by type: Post and Discuss load the content (UgcFullContentCoroutine,
     * ElectionFullContentJob), any other type is passed to newsRepository.loadNews; each posts the
     * news on newsLiveData.
     */
    fun onNoticeClick(type: Int, id: Long) {
        // Post and Discuss log the same event name and differ only in the from parameter, Ugc or
        // Election.
        if (type == ObjTypeEnum.Post.type) {
            Analytics.logEventWithParam("Notice_Post_Click", "from", "Ugc")
            // The post is loaded (cache first) and posted on newsLiveData, which the list opens.
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.exceptionHandler) {
                getUgcFullContentNews(id)
            }
        } else if (type == ObjTypeEnum.Discuss.type) {
            Analytics.logEventWithParam("Notice_Post_Click", "from", "Election")
            // Each launch is tied to viewModelScope, so it is cancelled when the view model is
            // cleared, and its failures go to AppDispatchers.exceptionHandler.
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.exceptionHandler) {
                ElectionFullContentJob(this@NoticeViewModel, id).run()
            }
        } else {
            // Every other type goes to the repository with both id and type, and postValue is
            // needed because setValue may only be called on the main thread.
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.exceptionHandler) {
                newsLiveData.postValue(newsRepository.loadNews(id, type))
            }
        }

    }



}
