package app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.Analytics
import app.support.AppDispatchers
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NoticeModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import localnews.api.UserSingleton
import repository.newsdb.NewsRepository
import repository.newsdb.loadNews

/**
 * Holds notice-screen state. lastTopicId starts at -1 and firstPage at true until paging changes
 * them.
 */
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
     * Picks the handling by type: Post and Discuss fetch remotely and post a VideoFeedModel on an
     * event bus, and any other type is passed to newsRepository.loadNews. Exceptions in the Post
     * and Discuss branches are caught and printed.
     */
    fun onNoticeClick(type: Int, id: Long) {
        if (type == ObjTypeEnum.Post.type) {
            Analytics.logEventWithParam("Notice_Post_Click", "from", "Ugc")
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.exceptionHandler) {
                try {
                    // The post detail carries the post's media (its images).
                    val postFeedModel = async {
                        UserSingleton.request {
                            getUgcDetail(hashMapOf<String, Any>("news_id" to id.toString())).first()
                        }.data?.data?.news
                    }

                    // Awaiting the same Deferred again returns the stored result without sending a
                    // second request.
                    launch(Dispatchers.Main) {
                        reactionState.postValue(
                            Pair<Long, Boolean>(
                                postFeedModel.await()!!.newsId,
                                postFeedModel.await()!!.isLiked == 1
                            )
                        )
                    }

                    val videoFeedModel = VideoFeedModel()

                    // Fields are set only when the response has them, so a null post or media list
                    // leaves that part of the model at its default.
                    val postModel = postFeedModel.await()?.userContent
                    postModel?.let {
                        videoFeedModel.postModel = it
                    }
                    val postMediasBean = postModel?.images
                    postMediasBean?.let {
                        videoFeedModel.postSlice = it
                    }

                    // The player event is posted only after both requests have finished.
                    launch(Dispatchers.Main) {
                        LiveEventBus.get("event_show_ugc_player_view", VideoFeedModel::class.java)
                            .post(videoFeedModel)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (type == ObjTypeEnum.Discuss.type) {
            Analytics.logEventWithParam("Notice_Post_Click", "from", "Election")
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.exceptionHandler) {
                try {
                    // Awaited at once, so this async runs like a plain sequential call.
                    val postFeedModel = async {
                        UserSingleton.request {
                            getElectionDetail(hashMapOf<String, Any>("news_id" to id.toString())).first()
                        }.data?.data
                    }.await()


                    val electionModel = postFeedModel?.news?.electionContent
                    // With no election model, nothing is posted and the click has no visible
                    // effect.
                    if (electionModel != null) {
                        val videoFeedModel = VideoFeedModel()

                        videoFeedModel.electionModel = electionModel
                        videoFeedModel.setSource("Notice")
                        videoFeedModel.discuss = true
                        LiveEventBus
                            .get("event_show_discuss_player_view", VideoFeedModel::class.java)
                            .postValue(videoFeedModel)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            viewModelScope.launch(Dispatchers.IO + AppDispatchers.exceptionHandler) {
                newsLiveData.postValue(newsRepository.loadNews(id, type))
            }
        }

    }



}
