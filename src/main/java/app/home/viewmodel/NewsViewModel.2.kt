package app.home.viewmodel

import android.text.TextUtils
import app.city.CityLocator
import request.ExceptionFilter
import request.RetryPolicy
import app.support.AppLogger
import app.support.BlockHelper
import app.support.ElectionHelper
import app.support.KrPolicyRecommendHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.req.PopRecommendNewsReq
import com.telrenia.android.localnews.network.req.PopRecommendType
import com.telrenia.android.localnews.network.rsp.KrPolicyRecommendRsp
import com.telrenia.android.localnews.ui.election.ElectionActivity
import com.optimobi.ads.admanager.log.ThrowableLogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import localnews.api.NewsApi
import localnews.api.UserSingleton
import java.util.concurrent.CancellationException

/**
 * 新闻 ViewModel，这里包含本地频道新闻列表和本地弹窗推荐的加载逻辑。
 */
class NewsViewModel : BaseViewModel() {

    /**
     * 加载本地新闻列表。
     *
     * - refreshMode == 0（下拉刷新）时：清除推荐事件上报、重置 hasMoreMedia 和 localState，
     *   并行拉取选举时间表、短视频、博客推荐和政策推荐，同时加载本地顶部新闻
     * - hasMoreMedia 为 false 时直接返回
     * - 请求本地新闻接口，请求被取消时直接返回
     * - 无网络或 isRefresh 仍为 true 时发布空列表，否则从仓库读取新闻：
     *   - 过滤被拉黑内容
     *   - 为前 10 条新闻收集标签
     *   - 在第 3 条新闻后插入短视频，在第 10 条新闻处插入热词标签
     *   - 按接口返回的位置插入政策推荐，在第 2 位插入博客推荐，在开头插入本地顶部新闻
     * - 异常时只记录日志
     */
    class LocalNewsLoader(private val viewModel: NewsViewModel, private val refreshMode: Int) {

        suspend fun CoroutineScope.invoke() {
            try {
                if (refreshMode == 0) {
                    RecommendModuleActionEvent.clearHasReportShow("local")

                    viewModel.apply {
                        hasMoreMedia = true
                        localState = 0

                        val electionJob = launch {
                            // 大选选举时间表
                            if (ElectionHelper.isUsElection()) {
                                // The schedule is fetched only while it is null. Later refreshes
                                // reuse the cached item.
                                if (foryouElectionSchedule == null) {
                                    foryouElectionSchedule =
                                        loadElectionSchedule(4) as NewsModel.ForyouElectionScheduleItem
                                }
                            }
                        }
                        this.localTopHeader =
                            loadLocalTopNews() as NewsModel.LocalTopHeaderItem

                        val shortsVideoJob = launch { loadLocalShortsVideo() }
                        val blogJob = launch { loadLocalKrBlogRecommend() }
                        val policyJob = launch {
                            val recommendRsp: KrPolicyRecommendRsp? =
                                KrPolicyRecommendHelper.fetchKrPolicyRecommend()

                            val news: News? = recommendRsp?.news
                            val index: Int? = recommendRsp?.localIndex

                            if (news == null || BlockHelper.isNewsBlocked(
                                    news
                                ) || (index == null)
                            ) {
                                return@launch
                            }

                            // A -1 index returns without touching krPolicyRecommendCache, so any
                            // earlier value remains and is still used below.
                            if (index == -1) {
                                return@launch
                            }
                            krPolicyRecommendCache =
                                NewsModel.KrPolicyRecommend(news, index)
                        }

                        // 等待所有任务完成
                        blogJob.join()
                        policyJob.join()
                        shortsVideoJob.join()
                        electionJob.join()
                    }
                }

                val newsLiveData = NewsLiveData(ArrayList(), refreshMode)
                // When hasMoreMedia is false, nothing is posted to localPopupLiveData.
                if (!viewModel.hasMoreMedia) return

                val cityName = CityLocator.cityName()
                val flowFromApi = UserSingleton.requestFlow {
                    val cityId = CityLocator.cityId()
                    val parameters = HashMap<String, Any>()
                    // TextUtils.isEmpty also treats null as empty, so city_id is left out in both
                    // cases.
                    if (!TextUtils.isEmpty(cityId)) {
                        parameters["city_id"] = cityId
                    }
                    parameters["city"] = cityName
                    parameters["refresh_mode"] = refreshMode
                    parameters["token"] = viewModel.pendingKey
                    getLocalNewsPage(parameters)
                }
                // On a pull-to-refresh this stays true until a page is saved. If no page arrives,
                // an empty list is published.
                var isRefresh = refreshMode == 0
                var isCancelled = false
                UserSingleton.collectFlow(
                    flowFromApi,
                    RetryPolicy(true, CancellationExceptionPredicate()),
                    { e: Throwable ->
                        if (e is CancellationException) {
                            // Cancellation is kept apart from noNetWork so the loader returns
                            // without publishing anything.
                            isCancelled = true
                        } else {
                            newsLiveData.noNetWork = true
                        }
                    },
                    { pageResponse: PageResponse ->
                        viewModel.saveLocalNews(pageResponse, refreshMode == 0)
                        isRefresh = false
                    }
                )

                if (isCancelled) return

                if (newsLiveData.noNetWork || isRefresh) {
                    newsLiveData.news = ArrayList()
                } else {
                    val news =
                        viewModel.newsRepository.loadNews(refreshMode == 0)
                        .filter {
                            BlockHelper.isNewsBlocked(
                                it
                            )
                                .not()
                        }
                    val newsModels = news.mapIndexed { index, it ->
                        if (index < 10) {
                            viewModel.collectNewsTags(
                                it
                            )
                        }

                        if (it.objType == ObjTypeEnum.Post.type) {
                            it.realPostContent
                            NewsModel.NorPostItem(
                                it
                            )
                        } else {
                            NewsModel.CommonNewsItem(it)
                        }
                    }
                    newsModels.size
                    viewModel.buildHotWordItems()
                    val newsList = arrayListOf<NewsModel>().apply { addAll(newsModels) }
                    viewModel.foryouElectionSchedule?.let {

                        newsList.add(0, it)
                    } ?: kotlin.run {
                        if (ElectionHelper.isUsElection()) {

                            newsList.add(
                                0,
                                NewsModel.ForyouElectionBannerItem(
                                    ElectionActivity.Launcher.FromSource.Local_Banner
                                )
                            )
                        }
                    }

                    // 插入短视频
                    var shortsVideoPosition = -1
                    var tabPosition = -1

                    // 统计的是新闻数量
                    var count = 0

                    for ((index, model) in newsList.withIndex()) {
                        if (model is NewsModel.NorPostItem || model is NewsModel.CommonNewsItem) {
                            count++
                        }
                        // count includes only NorPostItem and CommonNewsItem, so the election item
                        // at index 0 is skipped. shortsVideoPosition becomes the list index of the
                        // 3rd news item, and the short video goes right after it.
                        if (viewModel.shortsVideo != null && count == 3) {
                            shortsVideoPosition = index
                        }
                        if (viewModel.hotWordItems.isNotEmpty() && count == 10) {
                            tabPosition = index
                        }
                        // 需要插入的位置都已确定时结束遍历
                        if ((viewModel.shortsVideo == null || shortsVideoPosition != -1) && (viewModel.hotWordItems.isEmpty() || tabPosition != -1)) {
                            break
                        }
                    }

                    if (shortsVideoPosition != -1 && viewModel.shortsVideo != null) {
                        newsList.add(shortsVideoPosition + 1, viewModel.shortsVideo!!)
                        // The short video always lands before the 10th news item, so the hot-word
                        // position moves down by one. Example: with the election item at 0, the
                        // 10th news item is at 10, and after the short video goes in at 4 it is at
                        // 11.
                        if (tabPosition != -1) tabPosition++
                    }

                    // 使用构造好的 hotWordItems 来构建插入项
                    if (tabPosition != -1 && viewModel.hotWordItems.isNotEmpty()) {
                        // This inserts at the 10th news item's index, so the label row sits just
                        // before that item. With fewer than 10 news items, tabPosition stays -1
                        // and no label is added.
                        newsList.add(tabPosition, NewsModel.LableItem(viewModel.hotWordItems))
                    }

                    // 插入政策推荐
                    viewModel.krPolicyRecommendCache?.let {
                        // The cache can outlast the fetch that filled it, so the block check is
                        // made again at assembly.
                        if (BlockHelper.isNewsBlocked(it.news).not()) {
                            if (it.index >= 0) {
                                // A stored index past the end is clamped, so the recommendation is
                                // appended. The index counts the list as it is now, which holds
                                // the election, short video and label items but not the blog or
                                // top header.
                                newsList.add(minOf(newsList.size, it.index), it)
                            }
                        }
                    }

                    viewModel.localKrBlogRecommend?.takeIf { !BlockHelper.isNewsBlocked(it.news) }
                        ?.let {
                            // The blog goes in after the policy item and before the top header.
                            // Index 1 therefore means second place before the header shifts
                            // everything down by one.
                            newsList.add(1, it)
                        }

                    // 插入本地顶部新闻
                    viewModel.localTopHeader?.let {
                        // The header is added last so it ends up first, ahead of the election item
                        // and the blog.
                        newsList.add(0, it)
                    }

                    newsLiveData.news = newsList
                }

                viewModel.localPopupLiveData.postValue(newsLiveData)
            } catch (e: Throwable) {
                ThrowableLogHelper.exception(e)
                AppLogger.logError("getLocalNews", e)
            }
        }
    }

    /**
     * 本地弹窗推荐：从返回的列表中选出一条新闻并发布。
     */
    class PopupRecommendNewsLoader(private val viewModel: NewsViewModel) {
        suspend operator fun invoke(pageResponse: PageResponse) {
            val news = viewModel.fetchNewsByArea(pageResponse.list, "Local")
            // A null result posts nothing, so localTopNewsLiveData keeps its last value.
            news?.let {
                viewModel.localTopNewsLiveData.postValue(it)
            }

        }
    }

    /**
     * 过滤器，检查异常是否为协程取消异常。
     */
    private class CancellationExceptionPredicate : ExceptionFilter {
        override fun test(throwable: Throwable): Boolean {
            return throwable is CancellationException
        }
    }

    /**
     * 请求失败时的回调，不做额外处理。
     */
    private object ThrowableLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.toString()
        }
    }

    /**
     * 本地弹窗推荐新闻的请求函数，调用 api.getPopupRecommendNews 并返回其结果。
     */
    private object PopRecommendRequest : (NewsApi) -> Any {
        override fun invoke(p1: NewsApi): Any {
            return p1.getPopupRecommendNews(
                PopRecommendNewsReq(
                    0L,
                    0,
                    PopRecommendType.LOCAL.type,
                )
            )
        }
    }
}
