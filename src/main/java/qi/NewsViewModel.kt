package qi

import localnews.api.UserSingleton
import localnews.api.NewsApi
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrenia.android.localnews.model.FollowNews
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.ForyouNewsReq
import com.telrenia.android.localnews.network.req.PageReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.KrPolicyRecommendRsp
import ei.HotKeyRepository
import app.support.AppDispatchers
import app.support.AppLogger
import app.support.BlockHelper
import app.support.ElectionHelper
import app.support.KrPolicyRecommendHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import request.ExceptionFilter
import request.RetryPolicy
import ui.localization.tagnews.ContentTagResolver

open class NewsViewModel : ViewModel() {
    var shortsVideo: NewsModel.ShortsVideoItem? = null
    var electionSchedule: NewsModel.ForyouElectionScheduleItem? = null
    var krPolicyRecommend: NewsModel.KrPolicyRecommend? = null
    val newsListLiveData = MutableLiveData<NewsLiveData>()

    var isFirstNewsLoad = true


    fun followNews(pageNum: Int) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers) {
            FollowNewsCoroutine(pageNum, this@NewsViewModel).run()
        }
    }

    private class FollowNewsCoroutine(
        private val pageNum: Int,
        private val viewModel: NewsViewModel
    ) {
        suspend fun run() {
            try {
                // loadKey starts as the requested page and is replaced by the server's nextPage
                // once a response arrives.
                val followLiveData = NewsLiveData(ArrayList(), loadKey = pageNum)
                val requestHelper = UserSingleton.requester
                val request = requestHelper.requestFlow { getFollowNews(PageReq(pageNum, 20)) }
                // The filter treats CancellationException, which coroutine cancellation also
                // throws, as a cancellation.
                val retryPolicy = RetryPolicy(true, FollowNewsCancellationCheck())
                requestHelper.collectFlow(request, retryPolicy, {
                    // On failure, page 1 falls back to an offline load, while later pages post an
                    // empty list flagged noNetWork and reset isFirstNewsLoad.
                    if (pageNum == 1) {
                        followLiveData.notifyNoNetwork = true
                        viewModel.viewModelScope.launch(Dispatchers.IO + AppDispatchers) {
                            FollowNewsOfflineCoroutine(viewModel, followLiveData).run()
                        }
                    } else {
                        followLiveData.noNetWork = true
                        viewModel.isFirstNewsLoad = true
                        followLiveData.news = ArrayList()
                        viewModel.newsListLiveData.postValue(followLiveData)
                    }
                }) { page ->
                    handlePage(page, followLiveData)
                }
            } catch (e: Throwable) {
                AppLogger.logError("followNews", e)
            }
        }

        private suspend fun handlePage(page: PageResponse, followLiveData: NewsLiveData) {
            if (pageNum == 1) {
                // Runs only for the first page, before any follow news is saved.
                viewModel.newsRepository.ensureLoaded()
            }
            // False only when the server returns the page just requested as the next page, i.e.
            // the last page: pageNum 3 with nextPage 3 gives false, so the bottom marker is added
            // below.
            viewModel.isFirstNewsLoad = page.nextPage != pageNum
            if (page.list != null && !page.list.isNullOrEmpty()) {
                val followNews =
                    page.list.map { FollowNews(it.newsId, it.mediaId) }
                viewModel.newsRepository.saveFollowNews(followNews)
                page.list.forEach {
                    // newsType carries the media id as a string and type is "follow" before each
                    // item is stored.
                    it.newsType = it.mediaId.toString()
                    it.type = "follow"
                    viewModel.newsRepository.saveNews(it)
                }

                // Reloaded from the repository after saving, so the posted list holds all stored
                // follow news, not only this page; blocked items are dropped.
                val news = viewModel.newsRepository.loadFollowNews()
                val result = ArrayList<Any>()
                news.forEach {
                    if (!BlockHelper.isNewsBlocked(it)) {
                        result.add(NewsModel.CommonNewsItem(it))
                    }
                }

                if (!viewModel.isFirstNewsLoad) {
                    result.add(NewsModel.BottomItem(""))
                }

                followLiveData.news = result
                followLiveData.loadKey = page.nextPage


                viewModel.newsListLiveData.postValue(followLiveData)
            } else {
                followLiveData.news = ArrayList()
                followLiveData.loadKey = page.nextPage
                viewModel.newsListLiveData.postValue(followLiveData)
            }
        }
    }


    private class FollowNewsCancellationCheck : ExceptionFilter {
        override fun isCancellation(e: Throwable): Boolean {
            return e is CancellationException
        }
    }


    // Steps run inside forYouNews.
    private suspend fun forYouTop() {
        loadForyouTop()
    }

    private suspend fun forYouElectionSchedule() {
        if (ElectionHelper.isElectionOpen()) {
            // Loaded once while the election is open; later calls keep the cached schedule.
            if (electionSchedule == null) {
                electionSchedule = loadElectionSchedule(4)
            }
        }
    }

    private suspend fun forYouContentTag() {
        ContentTagResolver.loadContentTags()
    }

    private suspend fun forYouShortsVideo() {
        shortsVideo = loadShortsVideo()
    }

    private suspend fun forYouPolicyRecommend() {
        val rsp: KrPolicyRecommendRsp? = KrPolicyRecommendHelper.loadRecommend()
        if (rsp?.news != null && !BlockHelper.isNewsBlocked(rsp.news) && rsp.forYouIndex != null) {
            // An index of -1 leaves any earlier recommendation in place.
            if (rsp.forYouIndex != -1) {
                krPolicyRecommend = NewsModel.KrPolicyRecommend(rsp.news, rsp.forYouIndex)
            }
        }
    }

    private suspend fun forYouHotKey() {
        HotKeyRepository.loadHotKeys()
    }

    private suspend fun forYouNewsRequest(api: NewsApi, page: Int) =
        api.getForyouNews(ForyouNewsReq(foryouReqKey, page, foryouReqOption))


}
