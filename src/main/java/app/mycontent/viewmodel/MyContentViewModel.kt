/*
 * Loads a user's comments, likes and posts page by page, and the single news an item opens,
 * posting each result to LiveData. The list loaders are suspend functions the caller runs in its
 * own coroutine, and all of them use pageParams and toPage. loadNews and openContent share
 * fetchNews, and the post and election loaders share loadDetail. Both helpers read newsRepository
 * first and go to the network only on a miss, so the busy flags are raised only around network
 * work.
 */
package app.mycontent.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.home.viewmodel.BaseViewModel
import app.support.AppDispatchers
import com.common.android.coroutinehttp.lib.ApiException
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.FullNewsReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.UserContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.UserSingleton

/**
 * The lists of the my-content pages (comments, likes, posts of a user) and the news an item
 * opens. Lists are posted as (next page, items); a failed request posts page 0.
 */
class MyContentViewModel : BaseViewModel() {
    /**
     * Comments go to userContents, likes to contentList, and the stored posts of loadPosts to
     * pageResult.
     */
    val userContents = MutableLiveData<Pair<Int, List<UserContent>>>()
    val contentList = MutableLiveData<Pair<Int, List<UserContent>>>()
    val pageResult = MutableLiveData<Pair<Int, List<News>>>()
    /**
     * Both hold (error code, news) from fetchNews. Code 0 with a null news means that no item
     * arrived and no error was reported.
     */
    val newsResult = MutableLiveData<Pair<Int, News?>>()
    val videoResult = MutableLiveData<Pair<Int, News?>>()
    val selectedNews = MutableLiveData<News?>()
    /**
     * loadingState is the busy flag of loadNews; loading is the flag of openContent and
     * loadDetail.
     */
    val loadingState = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()

    private fun pageParams(userId: Long, page: Int) = HashMap<String, Any>().apply {
        // A userId of 0 asks for the viewer's own content.
        if (userId > 0) put("user_id", userId)
        // For userId 7 and page 2, the map holds user_id 7 and page_no "2".
        put("page_no", page.toString())
    }

    /**
     * A response with nextPage 3 and 20 items gives (3, items). A null response or null data gives
     * (0, empty list), which an observer cannot tell apart from an empty last page.
     */
    private fun <T> BaseResponse<PageResponse<T>>?.toPage(): Pair<Int, List<T>> =
        this?.data?.let { Pair(it.nextPage, it.list) } ?: Pair(0, emptyList())

    /** The user's comments. */
    suspend fun loadUserComments(userId: Long, page: Int) {
        val ret = UserSingleton.request { getUserCommentList(pageParams(userId, page)) }
        userContents.postValue(ret.data.toPage())
    }

    /** The user's likes. */
    suspend fun loadUserLikes(userId: Long, page: Int) {
        val ret = UserSingleton.request { getUserLikeList(pageParams(userId, page)) }
        contentList.postValue(ret.data.toPage())
    }

    /** The user's posts; each is stored and the stored copy is listed. */
    suspend fun loadPosts(userId: Long, page: Int) {
        // An item with newsId 0 takes the id of its userContent, then of its electionContent, and
        // otherwise stays 0. Each item is saved and read back, and mapNotNull drops any the
        // repository does not return, so the posted list can be shorter than the page.
        val (nextPage, list) = UserSingleton.request { getUserContentList(pageParams(userId, page)) }.data.toPage()
        val stored = list.mapNotNull {
            if (it.newsId == 0L) it.newsId = it.userContent?.newsId ?: it.electionContent?.newsId ?: 0L
            newsRepository.saveNews(it)
            newsRepository.getNewsById(it.newsId)
        }
        pageResult.postValue(Pair(nextPage, stored))
    }

    fun loadNews(objType: Int, newsId: Long) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            newsResult.postValue(fetchNews(objType, newsId, loadingState))
        }
    }

    /**
     * Does the same fetch as loadNews, but reports through loading and videoResult.
     */
    fun openContent(objType: Int, newsId: Long) {
        viewModelScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            videoResult.postValue(fetchNews(objType, newsId, loading))
        }
    }

    /** The stored news, else the full one fetched and stored, as (error code, news). */
    private suspend fun fetchNews(objType: Int, newsId: Long, busy: MutableLiveData<Boolean>): Pair<Int, News?> {
        newsRepository.getNewsById(newsId)?.let { return Pair(0, it) }
        busy.postValue(true)
        var result: Pair<Int, News?> = Pair(0, null)
        // An ApiException gives its code and any other error gives -1; the news is null either
        // way.
        val onError: (Throwable) -> Unit = { result = Pair((it as? ApiException)?.code ?: -1, null) }
        val save: suspend (News?) -> Unit = { news ->
            if (news != null) {
                // Video news gets resetNewsId before its content is set and saved. The result is
                // read back by the requested newsId, not by the id of the saved object.
                if (objType == ObjTypeEnum.Video.type) news.resetNewsId()
                news.detailNewsSetContent()
                newsRepository.saveNews(news)
                result = Pair(0, newsRepository.getNewsById(newsId))
            }
        }
        if (objType == ObjTypeEnum.Video.type) {
            UserSingleton.collectFlow(UserSingleton.requestFlow { getShortVideoDetail(FullNewsReq(newsId)) }, null, onError) { save(it.news) }
        } else {
            UserSingleton.collectFlow(UserSingleton.requestFlow { getNewsInfo(FullNewsReq(newsId)) }, null, onError) { save(it.news) }
        }
        // Posted once collectFlow returns, so busy goes false after a success and after a reported
        // error alike.
        busy.postValue(false)
        return result
    }

    suspend fun loadPostContent(newsId: Long) {
        loadDetail(newsId, ObjTypeEnum.Post.type)
    }

    suspend fun loadElectionContent(newsId: Long) {
        loadDetail(newsId, ObjTypeEnum.Discuss.type)
    }

    /** A post or election item, stored first; selectedNews gets null when it cannot be had. */
    private suspend fun loadDetail(newsId: Long, objType: Int) {
        newsRepository.getNewsById(newsId)?.let {
            selectedNews.postValue(it)
            return
        }
        loading.postValue(true)
        var found: News? = null
        val onNews: suspend (News?) -> Unit = { news ->
            if (news != null) {
                // objType is set before saving, so the stored copy carries the Post or Discuss
                // type that was asked for. It is then read back by the news' own id.
                news.objType = objType
                newsRepository.saveNews(news)
                found = newsRepository.getNewsById(news.newsId)
            }
        }
        val params = hashMapOf<String, Any>("news_id" to newsId.toString())
        if (objType == ObjTypeEnum.Post.type) {
            // A null news leaves found null, and selectedNews then receives null.
            UserSingleton.collectFlow(UserSingleton.requestFlow { getUgcDetail(params) }) { onNews(it?.news) }
        } else {
            UserSingleton.collectFlow(UserSingleton.requestFlow { getElectionDetail(params) }) { onNews(it.news) }
        }
        loading.postValue(false)
        selectedNews.postValue(found)
    }
}
