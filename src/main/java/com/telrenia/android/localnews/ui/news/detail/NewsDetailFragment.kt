/*
 * Shows one news article as a RecyclerView of ParagraphModel rows and runs everything around it:
 * loading the article through NewsDetailViewModel, paging a continue-reading feed once the list
 * end is reached, loading ads and images only while their rows are on screen, and logging show,
 * click and read-time analytics. Subclasses supply the adapter, the content and scroll saving
 * through the abstract and open hooks at the end. initView creates the adapter, initData reads the
 * arguments, and initListener wires the LiveData and event-bus observers before calling
 * initObserve. checkVisibleItems and checkModuleVisibility walk the visible rows and flip the
 * one-shot flags held in the fields. onPause flushes durations, and onResume replays the
 * navigation recorded in lastResumeAction and pendingNews.
 */
package com.telrenia.android.localnews.ui.news.detail

import ad.AdHelper
import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import repository.FollowCityRepository
import app.analytics.ClickType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.AddWidgetEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.core.eventbus.DetailNoticeHideEvent
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.HtmlImageClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLocalizationTagClickEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.deskwidget.LongNewsDeskWidget
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.model.ext.ShownObserver
import com.telrenia.android.localnews.network.event.ModuleDurationTime
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.network.req.CityNewsReq
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.rsp.LocalContentTag
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.notice.NoticeManager
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.localization.LocalizationContentTagNewsActivity
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import com.telrenia.android.localnews.widget.LikeShareView
import com.tencent.mmkv.MMKV
import databinding.PopupLocalTagBinding
import app.relatednews.NewsDetailAdapter
import app.newsdetail.NewsContentViewHolder
import app.newsfeed.ShortsVideoViewHolder
import detailholder.LocalTagHolder
import app.newsdetail.ImageViewHolder
import app.newsdetail.NewsImageTarget
import app.newsfeed.NewsItemHolder
import app.newsdetail.LikeShareHolder
import detailholder.ParagraphImageHolder
import detailholder.ParagraphImageTarget
import detailholder.ParagraphQuoteHolder
import app.newsdetail.MoreContentHolder
import detailholder.ParagraphTitleHolder
import detailholder.ParagraphVideoHolder
import app.newsdetail.NewsListViewHolder
import app.newsdetail.ScrollTrackViewHolder
import app.support.getLoadingPlaceholder
import feedholder.DetailAdCallback
import holder.AdDetailNewsParagraphViewHolder
import detail.RecommendNewsViewHolder
import feedholder.RecommendAdCallback
import holder.AdNativeDetailRecommendViewHolder
import app.newsfeed.NewsListHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import location.LocationHelper
import app.city.CityLocator
import app.newsdetail2.AddWidgetEventHandler
import app.newsdetail2.ContinueReadNewsFetcher
import app.newsdetail2.MarkReadNewsContinuation
import app.newsdetail2.RelateNewsCoroutine
import app.newsdetail2.RecommendNewsInserter
import app.newsdetail2.clearContinueRead
import app.newsdetail2.CandidateRequestBuilder
import app.newsdetail2.CityFeedRequestFlow
import app.newsdetail2.CityNewsRequestLambda
import app.newsdetail2.ContinueCityRequestFlow
import app.newsdetail2.ContinueReadLoadCoroutine
import app.newsdetail2.ContinueReadLoader
import app.newsdetail2.ComicsContinueReadLoader
import app.newsdetail2.ForYouContinueReadLoader
import app.newsdetail2.ContinueReadNewsCoroutine
import app.newsdetail2.ContinueReadNewsLoader
import app.newsdetail2.ContinueReadNextPageCoroutine
import app.newsdetail2.ContinueReadPageLoad
import app.newsdetail2.ElectionScheduleRequestLambda
import app.newsdetail2.ForyouNewsRequest
import app.newsdetail2.LoadContinueReadNewsContinuation
import app.newsdetail2.LoadContinueReadNewsCoroutine
import app.newsdetail2.LoadContinueReadNewsRetryCoroutine
import app.newsdetail2.NewestRequestFlow
import app.newsdetail2.PreferenceNewsRequestLambda
import app.newsdetail2.RefreshRequestMapper
import app.newsdetail2.TokenRequestBuilder
import app.newsdetail2.TokenRequestLambda
import com.telrenia.android.localnews.network.req.PageReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow
import localnews.api.NewsApi
import localnews.api.UserSingleton
import newsdetail.BlockMediaEventHandler
import app.newsdetail2.BlockUserEventHandler
import app.newsdetail2.CommentCountUpdateHandler
import app.newsdetail2.DetailNoticeHideHandler
import app.newsdetail2.DetailFragmentFollowEventHandler
import newsdetail.NoInterestedEventHandler
import app.newsdetail2.HtmlImageClickHandler
import app.newsdetail2.HtmlTagClickLambda
import app.newsdetail2.DetailFragmentLikeShareEventHandler
import newsdetail.LockScreenLikeShareClick
import app.newsdetail2.NewsContentWebFragment
import app.newsdetail2.NewsDetailNavigator
import detail.NewsDetailViewModel
import newsdetail.ReadOriginalAdCallback
import newsdetail.RecommendAdShowCallback
import app.newsdetail2.NewsAdCallback
import app.newsdetail2.DetailListCallback
import app.newsdetail2.RecommendListHandler
import app.popup.RecommendNewsPop
import app.popup.AddDeskWidgetTipPop
import task.LoopTask
import tracker.ReadTimeTracker
import app.support.Analytics
import app.support.CoroutineErrorHandler
import app.support.NewsCache
import util.KeyguardUtils
import app.support.KeyValueStore
import app.support.getScreenSize
import app.support.loadFail
import app.support.observeNonNull
import app.support.setOnSingleClick
import deskwidget.NewsDeskWidgetHelper
import evranix.EventBusProvider
import evranix.EventBusCore

/**
 * T is the concrete subclass's view binding. This base class only reads binding?.root, which it
 * uses as the anchor for the widget tip and the bottom popup.
 */
abstract class NewsDetailFragment<T : ViewBinding> : BaseFragment<T>() {

    companion object

    /**
     * Every use in this class is null-safe, so list edits, notifications and destroy actions are
     * skipped while it is null.
     */
    var adapter: NewsDetailAdapter? = null
    /**
     * The article being shown. Reporting, the continue request, the click handlers and onPause all
     * read it, and they skip their work while it is null.
     */
    var news: News? = null
    var lastNews: News? = null
    var linkNews: News? = null
    /**
     * Read from arguments in onCreate. When it is 0 the article is loaded by newsId instead, and
     * onItemClick falls back to it when a clicked News has a zero id.
     */
    var newsAutoId: Long = 0
    /**
     * Read from arguments in onCreate. It is used to load the full content, as the fallback id in
     * lock-screen clicks, and as the id attached to the read-duration event.
     */
    var newsId: Long = 0
    /**
     * Source label read in initData and attached to most analytics events. onPause maps it to a
     * module/page pair.
     */
    var newsEventFromName: String = ""
    /**
     * Set in initData. getInt gives 0 for a missing key, so -1 remains only when there are no
     * arguments at all. A value above 0 makes createContinueParameter choose the preference
     * source.
     */
    var categoryId = -1
    /**
     * Read in initData. createContinueParameter sets fromHomePage when it is 6, 7, 11, 12 or 14,
     * and it is forwarded when onResume opens another detail.
     */
    var newsFromType: Int = 0
    var newsSearchKey: String = ""
    /**
     * Paging state of the continue feed: token, page, max time, hasNext and city id.
     * loadContinueAction creates a default one if none was passed in arguments, and it only
     * requests while hasNext is true.
     */
    var loadParam: LoadParamBean? = null
    var newsIdFromArg: Long = 0L
    /**
     * -1 when there are no arguments. loadContinueAction only checks whether it equals 8 and
     * passes that flag to the for-you loader.
     */
    var pushAction: Int = -1
    var pushType: String? = null
    var firstNews: News? = null
    /**
     * News picked by a click while an interstitial or insert ad is shown. onResume actions 1, 3
     * and 4 open it and then set it back to null.
     */
    var pendingNews: News? = null
    /**
     * Restored in onCreate and written in onSaveInstanceState right after saveScrollState, so it
     * holds the subclass's latest value.
     */
    var scrollY = 0

    val fragmentViewModel: NewsDetailViewModel by viewModels()

    var paragraphsKept = arrayListOf<ParagraphModel>()
    var paragraphsOther = arrayListOf<ParagraphModel>()
    /**
     * Recomputed on every scroll by createScrollListener. It is true only once the content is
     * ready and the list cannot scroll further down. loadContinueAction checks it on each run, so
     * it gates every continue request.
     */
    var canLoadContinue = false
    /**
     * While true, each checkVisibleItems pass scrolls to position 0. The flag clears once the
     * vertical offset is at most 100 px.
     */
    var needScrollTop = false
    /**
     * Reset in onResume. onPause subtracts it from the current time to get the foreground reading
     * time of this visit.
     */
    var lastReadTime: Long = System.currentTimeMillis()
    /**
     * Set by the first detail-show log and saved across recreation, so a restored fragment does
     * not log a fresh first show.
     */
    var reportDetailEvent: Boolean = false
    /**
     * Set by onPause after the first show has been logged. It allows exactly one more show log in
     * reportDetailShow and is cleared when that log is sent.
     */
    var secondReport = false
    /**
     * Set by onResume and cleared by onPause. A pause that was not preceded by a resume reports no
     * read time.
     */
    var resumed = false
    /**
     * Set by onContentReady. Until then the scroll listener keeps canLoadContinue false, so no
     * continue page is requested before the article body is in the list.
     */
    var detailLoaded = false
    /**
     * -1 means nothing is pending. onResume runs the branch for 0 to 4 and resets the field, so
     * each recorded action runs at most once.
     */
    var lastResumeAction = -1
    var forceImage = false
    /**
     * Scroll offset passed to checkVisibleItems when the inline like/share row was last on screen.
     * It is -1 until then and again after clearCachedState. It decides which state the activity's
     * bottom bar gets once the row is off screen.
     */
    var likeShareVisiblePosition = -1
    /**
     * Computed once when the fragment object is built. A third of it is the line the source row
     * must cross to set sourceReachedTop.
     */
    var screenHeight: Int = getScreenSize(NewsApplication.INSTANCE).y
    /**
     * Null until createContinueParameter runs. After that it records whether newsFromType is one
     * of the values listed there, whatever forceType is.
     */
    var fromHomePage: Boolean? = null
    var firstVisiblePosition = 0
    var lastVisiblePosition = 0
    /**
     * Built in initData with the adapter as it is at that moment. Click ordinal 34 forwards to its
     * handleClick.
     */
    var noticeManager: NoticeManager<ParagraphModel>? = null
    /**
     * Separate object holding the paging fields of the last continue request. loadContinueAction
     * requests only while it differs from loadParam, and onDestroy drops it.
     */
    var lastLoadParam: LoadParamBean? = null
    /**
     * One-shot flag: the keyword click is logged once per fragment, whatever the number of clicks.
     */
    var keywordClicked = false
    /**
     * Taken from the hosting activity's intent in onCreate. When set, it replaces news.type in
     * createContinueParameter. The value historyToday also turns off the related-news request and
     * fromHome.
     */
    var forceType: String? = null
    /**
     * Set once the widget tip has been shown or the article has been marked read, so that work
     * happens once per fragment.
     */
    var widgetTipChecked = false
    /**
     * Built once by createContinueParameter and reused by every continue request, refresh and the
     * clear in onDestroy.
     */
    var continueParam: ContinueNewsParameter? = null
    var recyclerView: RecyclerView? = null
    /**
     * True while the source row is on screen. Leaving clears it, so the read-the-original show is
     * logged again on each return.
     */
    var sourceShown = false
    /**
     * Set once the source row's center has risen above the top third of the screen. Nothing in
     * this class clears it.
     */
    var sourceReachedTop = false
    /**
     * One-shot flag for the tag-list show event.
     */
    var tagsShown = false
    /**
     * One-shot flag for the related-news display event.
     */
    var relatedShown = false
    /**
     * Local tag popup from showLocalTagPopup. It is replaced on each call and dismissed in onStop.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Guards RecommendNewsInserter so it is launched once, the first time the source row is seen.
     */
    var sourceJobStarted = false
    /**
     * Set when the read-the-original click is handled, that is ordinals 67 and 43.
     */
    var readSource: Boolean = false
    var browserMode = false
    var scrollbarChecked = false

    /**
     * Message codes for handler, one per module. sendShowMessage posts them a second late and
     * removeShowMessage cancels them, so a module must stay in view for a full second to log its
     * show event.
     */
    val TOP_NEWS_MSG = 1
    val HOT_COMMENT_MSG = 2
    val RELATE_NEWS_MSG = 3
    val RECOMMEND_NEWS_MSG = 4

    /**
     * Runs on the main looper, so the delayed show logs and the recommend show events posted from
     * reportRecommendShow run on the UI thread after the current pass.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                TOP_NEWS_MSG -> Analytics.logParamEvent("TopNews_Show", "From", "NewsDetail")
                HOT_COMMENT_MSG -> Analytics.logParamEvent(
                    "HotCommentNews_Show",
                    "From",
                    "NewsDetail"
                )

                RELATE_NEWS_MSG -> Analytics.logEvent("NewsDetail_RelateNews_Show")
                RECOMMEND_NEWS_MSG -> Analytics.logEvent("NewsDetail_RecommendNews_Show")
            }
        }
    }

    /**
     * State of the recommend modules at the last checkModuleVisibility pass, and the time they
     * became visible. 0 means nothing is being timed.
     */
    var recommendVisible = false
    var recommendStart = 0L
    /**
     * Same pair as the recommend fields, for the rows of the article body. The start time feeds
     * the read-duration event.
     */
    var readVisible = false
    var readStart = 0L

    /**
     * Body of each continueRepository run. It does nothing unless the list end is reachable, an
     * article is loaded and loadParam differs from the last request. It then copies loadParam into
     * lastLoadParam, builds continueParam and, while hasNext holds, launches one IO request on the
     * view-model scope. The parameter's conditionType chooses the API call and loader, and unknown
     * types fall through to the for-you feed.
     */
    var loadContinueAction: () -> Unit = {
        if (canLoadContinue) {
            val currentNews = news
            if (currentNews != null) {
                // A missing paging state starts with an empty token, page 1 and the current time
                // as max time.
                loadParam = loadParam ?: LoadParamBean("", 1, System.currentTimeMillis())
                if (lastLoadParam != loadParam) {
                    val param = loadParam
                    if (param != null) {
                        // lastLoadParam starts from the same defaults and then takes loadParam's
                        // fields one by one. It stays a separate object, so later writes to
                        // loadParam are not mirrored into it.
                        if (lastLoadParam == null) {
                            lastLoadParam = LoadParamBean("", 1, System.currentTimeMillis())
                        }
                        lastLoadParam?.let {
                            it.reqToken = param.reqToken
                            it.page = param.page
                            it.maxTime = param.maxTime
                            it.hasNext = param.hasNext
                        }
                    }
                    // Builds continueParam only on the first call. Later calls just fill a missing
                    // city id for posts and discussions.
                    createContinueParameter()
                    val parameter = continueParam
                    if (parameter != null) {
                        val detailViewModel = fragmentViewModel
                        val requestParam = loadParam
                        val fromPush = pushAction == 8
                        // When hasNext is false nothing is requested. lastLoadParam was already
                        // updated, though, so this state is not retried until loadParam changes
                        // again.
                        if (requestParam != null && requestParam.hasNext) {
                            val scope = detailViewModel.viewModelScope
                            // Each branch pairs the API call for the article's feed with a helper
                            // that handles the response. Every launch uses IO plus
                            // CoroutineErrorHandler.handler, and branches that need content from
                            // the article skip the request when it is absent.
                            when (parameter.conditionType) {
                                "historyToday" -> {
                                    // This feed takes only the paging token, sent in a map.
                                    val flow = continueFlow { it.getHistoryNewsList(hashMapOf<String, Any>("token" to requestParam.reqToken)) }
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        ContinueReadNewsLoader(flow, detailViewModel, parameter, requestParam, currentNews).load()
                                    }
                                }

                                "election_candidate" -> {
                                    val flow = continueFlow(TokenRequestLambda(requestParam))
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        ContinueReadLoadCoroutine(flow, detailViewModel, parameter, requestParam)()
                                    }
                                }

                                "preference" -> {
                                    val flow = continueFlow(PreferenceNewsRequestLambda(currentNews, requestParam))
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        ContinueReadLoader(flow, detailViewModel, parameter, requestParam).load()
                                    }
                                }

                                "comics" -> {
                                    val flow = continueFlow(RefreshRequestMapper(requestParam))
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        ComicsContinueReadLoader(flow, detailViewModel, parameter, requestParam).load()
                                    }
                                }

                                "follow" -> {
                                    // This feed is paged by number with a fixed page size of 20,
                                    // taken from the current page of the paging state.
                                    val flow = continueFlow { it.getFollowNews(PageReq(requestParam.page, 20)) }
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        ContinueReadPageLoad(flow, detailViewModel, parameter, requestParam).load()
                                    }
                                }

                                "election_schedule_detail" -> {
                                    val flow = continueFlow(ElectionScheduleRequestLambda(requestParam))
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        LoadContinueReadNewsRetryCoroutine(flow, detailViewModel, parameter, requestParam)()
                                    }
                                }

                                "kr_blog" -> {
                                    // Sends refresh_mode 1 together with the paging token.
                                    val flow = continueFlow { it.getKrBlogNews(hashMapOf<String, Any>("refresh_mode" to 1, "token" to requestParam.reqToken)) }
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        LoadContinueReadNewsContinuation(flow, detailViewModel, parameter, requestParam, currentNews).run()
                                    }
                                }

                                "election_candidate_detail" -> {
                                    val flow = continueFlow(CandidateRequestBuilder(requestParam))
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        ContinueReadLoadCoroutine(flow, detailViewModel, parameter, requestParam)()
                                    }
                                }

                                "headlines" -> {
                                    val flow = continueFlow(NewestRequestFlow(requestParam))
                                    scope.launch(
                                        Dispatchers.IO + CoroutineErrorHandler.handler,
                                        block = ContinueReadNextPageCoroutine(flow, requestParam, detailViewModel, parameter)
                                    )
                                }

                                "city" -> {
                                    // Uses the city id from the paging state and the city name
                                    // stored on the continue parameter.
                                    val req = CityNewsReq(requestParam.cityId, parameter.cityName, requestParam.reqToken, 1)
                                    val flow = continueFlow { it.getCityNews(req) }
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        ContinueReadLoadCoroutine(flow, detailViewModel, parameter, requestParam)()
                                    }
                                }

                                "local" -> {
                                    // Reads the current city name when the request is built, not
                                    // when the article was opened.
                                    val cityName = LocationHelper.currentCityName()
                                    val flow = continueFlow(CityFeedRequestFlow(cityName, requestParam))
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        ContinueReadLoadCoroutine(flow, detailViewModel, parameter, requestParam)()
                                    }
                                }

                                "type_election_discuss" -> {
                                    // Without election content there is no city or area to ask
                                    // for, so no request goes out on this run.
                                    val realElectionContent = currentNews.realElectionContent
                                    if (realElectionContent != null) {
                                        val req = CityNewsReq(
                                            realElectionContent.cityId,
                                            realElectionContent.area3,
                                            requestParam.reqToken,
                                            1
                                        )
                                        val flow = continueFlow(CityNewsRequestLambda(parameter, realElectionContent, req))
                                        scope.launch(
                                            Dispatchers.IO + CoroutineErrorHandler.handler,
                                            block = ContinueReadNewsCoroutine(flow, requestParam, detailViewModel, parameter, realElectionContent, req)
                                        )
                                    }
                                }

                                "type_post" -> {
                                    // Same as the election branch, built from the post's city id
                                    // and area3.
                                    val realPostContent = currentNews.realPostContent
                                    if (realPostContent != null) {
                                        val req = CityNewsReq(
                                            realPostContent.cityId,
                                            realPostContent.area3,
                                            requestParam.reqToken,
                                            1
                                        )
                                        val flow = continueFlow(ContinueCityRequestFlow(parameter, realPostContent, req))
                                        scope.launch(
                                            Dispatchers.IO + CoroutineErrorHandler.handler,
                                            block = ContinueReadNewsCoroutine(flow, requestParam, detailViewModel, parameter, realPostContent, req)
                                        )
                                    }
                                }

                                "election_schedule" -> {
                                    val flow = continueFlow(TokenRequestBuilder(requestParam))
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        LoadContinueReadNewsCoroutine(flow, currentNews, detailViewModel, parameter, requestParam)()
                                    }
                                }

                                "kr_policy_recommend" -> {
                                    val flow = continueFlow { it.getKrPolicyNews(hashMapOf<String, Any>("refresh_mode" to 1, "token" to requestParam.reqToken)) }
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        ContinueReadNewsLoader(flow, detailViewModel, parameter, requestParam, currentNews).load()
                                    }
                                }

                                else -> {
                                    // countryCode becomes an empty string when the current city
                                    // has none. loadMore is 0 while the paging token is empty and
                                    // 1 after that. For example, the first request with token ""
                                    // sends 0, and later pages with a token send 1.
                                    val countryCode = CityLocator.currentCity().country.orEmpty()
                                    val loadMore = if (requestParam.reqToken.isNotEmpty()) 1 else 0
                                    val flow = continueFlow(ForyouNewsRequest(countryCode, loadMore, requestParam))
                                    scope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                        ForYouContinueReadLoader(flow, loadMore, detailViewModel, parameter, fromPush, requestParam, "foryou").invoke()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Continue-list requests answer with a page of news, whatever shape the request takes.
    @Suppress("UNCHECKED_CAST")
    private fun continueFlow(request: (NewsApi) -> Any?): Flow<BaseResponse<PageResponse<News>>> =
        UserSingleton.requestFlow { request(this) as Flow<BaseResponse<PageResponse<News>>> }

    /**
     * Created and started on first access only, so the loop does not exist until something reads
     * continueRepository; it stops when the fragment is destroyed.
     */
    val continueRepository: LoopTask by lazy {
        // loadContinueAction is the body handed to the loop, and all gating lives inside it. The
        // task is bound to this fragment's lifecycle when it starts.
        val task = LoopTask("ContinueNew", loadContinueAction, null)
        task.start(lifecycle)
        task
    }

    // Click types are compared by their ordinal in ClickType
    var onItemClick: (View, Any, ClickType) -> Unit = { view, any, type ->
        KeyguardUtils.isScreenLocked(requireContext())
        if (KeyguardUtils.isScreenLocked(requireContext())) {
            // While the screen is locked, a like toggle is dropped. Ordinal 49 is handled in
            // place, 39 changes the follow state in place and 57 only reports the keyword click.
            // Every other click reopens the app through SplashActivity. Click types are matched by
            // ordinal, so reordering ClickType changes which branch runs.
            if (type != ClickType.DETAIL_VIEW_CHANGE_LIKE) {
                val ordinal = type.ordinal
                if (ordinal == 49) {
                    handleItemClick(view, type.ordinal, any)
                } else if (ordinal == 39) {
                    if (any is News) {
                        fragmentViewModel.followMedia(any.mediaId, any.followed, 2)
                    }
                } else if (ordinal == 57) {
                    reportKeywordClick()
                } else {
                    // A News with a zero newsId, or a non-News payload, falls back to the current
                    // article's ids, so the splash screen reopens this article.
                    val clickNewsId = if (any is News) {
                        if (any.newsId == 0L) newsId else any.newsId
                    } else {
                        newsId
                    }
                    val clickAutoId = if (any is News) {
                        if (any.id == 0L) newsAutoId else any.id
                    } else {
                        newsAutoId
                    }
                    val keyword: String
                    // Only ordinal 48 with a String payload carries a keyword. Every other click
                    // passes an empty tag.
                    if (type.ordinal == 48 && any is String) {
                        Analytics.logParamEvent("UnlockScreen_NewsDetail_Click", "From", "Keyword#")
                        keyword = any
                    } else {
                        keyword = ""
                    }
                    // Chooses the source label of the unlock event. Ordinals not listed here log
                    // nothing but still open the splash screen.
                    when (type.ordinal) {
                        56 -> Analytics.logParamEvent("UnlockScreen_NewsDetail_Click", "From", "Related news")
                        43 -> Analytics.logParamEvent("UnlockScreen_NewsDetail_Click", "From", "ReadSource")
                        41 -> Analytics.logParamEvent("UnlockScreen_NewsDetail_Click", "From", "News Source")
                        28, 25, 1, 44 -> Analytics.logParamEvent(
                            "UnlockScreen_NewsDetail_Click",
                            "From",
                            "Recommended news"
                        )
                    }
                    // DETAIL_CLICK_ORIGIN_LINK is sent as action -1. Every other click sends its
                    // ordinal.
                    val action = if (type == ClickType.DETAIL_CLICK_ORIGIN_LINK) -1 else type.ordinal
                    startSplashWithNews(clickAutoId, clickNewsId, action, keyword)
                }
            }
        } else {
            handleItemClick(view, type.ordinal, any)
        }
    }

    /**
     * Retries an image through loadFail for LOAD_CACHE_IMAGE on a ShapeableImageView. For the
     * current article it runs only while lifecycleScope is active, and any throwable is swallowed.
     * For any other article it runs with no such check.
     */
    val onItemLoad: (View, Any, ClickType) -> Unit = { view, any, type ->
        if (type == ClickType.LOAD_CACHE_IMAGE && any is News && view is ShapeableImageView) {
            val current = news
            if (current != null && any.newsId == current.newsId) {
                val scope = lifecycleScope
                try {
                    if (scope.isActive) {
                        loadFail(any, view, scope)
                    }
                } catch (e: Throwable) {
                }
            } else {
                loadFail(any, view, lifecycleScope)
            }
        }
    }

    /**
     * Registered while the fragment object is built, as registerForActivityResult must be called
     * before the fragment is created. ReadSourceContract yields the raw result code, which is
     * ignored, so any return from the launched screen calls onReadSourceBack.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ReadSourceContract()) {
            onReadSourceBack()
        }

    /**
     * Created on the first showMorePopup call and reused after that.
     */
    private var popupHelper: RecommendNewsPop? = null

    /**
     * Set by the first showMorePopup call. Nothing in this class resets it, so the popup opens at
     * most once per fragment.
     */
    private var dialogFlag = false

    // Visible items are walked from the last one up to the first one
    fun checkVisibleItems(recyclerView: RecyclerView, scrollOffset: Int = 0, isScrolling: Boolean = false) {
        // Only a LocalTagHolder row sets this. The result is written to LocalTagHolder.isShowing
        // after the walk, so with no such row on screen it ends false.
        var localTagVisible = false
        // Runs before the walk, so a pending scroll to the top is issued even on a pass that then
        // finds no rows.
        if (needScrollTop) {
            this.recyclerView?.let {
                try {
                    if (it.computeVerticalScrollOffset() <= 100) {
                        needScrollTop = false
                    } else {
                        it.scrollToPosition(0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The walk uses the property list, not the parameter. Without it the pass ends here and
        // isShowing is not updated.
        val listView = this.recyclerView ?: return
        val layoutManager = listView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            // Positions the layout manager has not laid out give a null view and are skipped.
            for (position in last downTo first) {
                val itemView = layoutManager.findViewByPosition(position) ?: continue
                val holder = listView.getChildViewHolder(itemView) ?: continue
                when (holder) {
                    is AdDetailNewsParagraphViewHolder -> {
                        if (itemView.getGlobalVisibleRect(Rect())) {
                            val index = holder.absoluteAdapterPosition / 2
                            if (!holder.adLoaded) {
                                holder.adLoaded = true
                                holder.binding.layoutAd.background =
                                    getLoadingPlaceholder(holder.binding.layoutAd.context)
                                // Destroys any earlier ad before a new one replaces it in the same
                                // holder.
                                holder.adView?.destroy()
                                val positionId =
                                    if (index == 0) "NewsDetails_12Line" else "NewsDetails_followup30_$index"
                                holder.adView = AdHelper.loadNativeDetailAd(
                                    holder.binding.layoutAd,
                                    positionId,
                                    DetailAdCallback(holder)
                                )
                            }
                        } else {
                            holder.adLoaded = false
                            holder.adView?.destroy()
                            holder.adView = null
                        }
                    }

                    is AdNativeDetailRecommendViewHolder -> {
                        // The ad layout starts hidden, is shown early only when a native ad is
                        // already ready, and is hidden again when loadNativeAd returns no view.
                        // Off screen, the ad is destroyed just as in the paragraph ad row.
                        if (itemView.getGlobalVisibleRect(Rect())) {
                            val showCallBack = RecommendAdShowCallback(this)
                            if (!holder.adLoaded) {
                                holder.adLoaded = true
                                holder.hideAdLayout()
                                holder.adView?.destroy()
                                if (AdHelper.isNativeReady()) {
                                    holder.showAdLayout()
                                }
                                holder.adView = AdHelper.loadNativeAd(
                                    holder.binding.layoutAd,
                                    "NewsDetails_Recommend",
                                    RecommendAdCallback(showCallBack, holder)
                                )
                                if (holder.adView == null) {
                                    holder.hideAdLayout()
                                }
                            }
                        } else {
                            holder.adLoaded = false
                            holder.adView?.destroy()
                            holder.adView = null
                        }
                    }

                    is LocalTagHolder -> localTagVisible = itemView.getGlobalVisibleRect(Rect())

                    is ImageViewHolder -> {
                        if (itemView.getGlobalVisibleRect(Rect())) {
                            // state 0 marks a load already started. Any other value triggers
                            // one Glide bitmap load into the holder's target.
                            if (holder.state != 0) {
                                holder.state = 0
                                val startTime = System.currentTimeMillis()
                                if (!TextUtils.isEmpty(holder.url)) {
                                    val application: Application = NewsApplication.INSTANCE
                                    val request = Glide.with(application).asBitmap().load(holder.url)
                                    request.placeholder(getLoadingPlaceholder(holder.binding.newsImage.context))
                                    request.diskCacheStrategy(DiskCacheStrategy.ALL).into(NewsImageTarget(holder, startTime))
                                }
                            }
                        } else {
                            // Off-screen image rows give their bitmap back through the holder.
                            holder.recycleBitmap()
                        }
                    }

                    is ParagraphImageHolder -> {
                        // Same rule as ImageViewHolder, with loadState and imageUrl: 0 marks a
                        // load already started.
                        if (itemView.getGlobalVisibleRect(Rect())) {
                            if (holder.loadState != 0) {
                                holder.loadState = 0
                                val startTime = System.currentTimeMillis()
                                if (!TextUtils.isEmpty(holder.imageUrl)) {
                                    val application: Application = NewsApplication.INSTANCE
                                    val request = Glide.with(application).asBitmap().load(holder.imageUrl)
                                    request.placeholder(getLoadingPlaceholder(holder.binding.ivImage.context))
                                    request.diskCacheStrategy(DiskCacheStrategy.ALL).into(ParagraphImageTarget(holder, startTime))
                                }
                            }
                        } else {
                            holder.clearImage()
                        }
                    }

                    is NewsContentViewHolder, is LikeShareHolder -> {
                        val likeShareView = itemView.findViewById<LikeShareView>(R.id.like_share_view)
                        if (likeShareView != null) {
                            // On a locked screen the inline like/share row gets the lock-screen
                            // click handler instead of its normal one.
                            if (KeyguardUtils.isLocked(NewsApplication.INSTANCE.getSystemService("keyguard") as KeyguardManager)) {
                                likeShareView.setClickListener(LockScreenLikeShareClick(this))
                            }
                            // While the inline row is visible, the activity's bottom bar gets
                            // false and the offset is remembered. Once the row is off screen the
                            // bar gets true only above that offset, that is after scrolling back
                            // up past it. For example, if the row was seen at 1200, offset 800
                            // gives true and 1500 gives false. Nothing changes before the row has
                            // been seen once.
                            if (likeShareView.getGlobalVisibleRect(Rect())) {
                                val activity = activity
                                if (activity != null && activity is NewsDetailActivity) {
                                    activity.updateBottomBar(false, likeShareView)
                                    likeShareVisiblePosition = scrollOffset
                                }
                            } else {
                                val activity = activity
                                if (activity != null && activity is NewsDetailActivity) {
                                    val visiblePosition = likeShareVisiblePosition
                                    if (visiblePosition != -1) {
                                        if (scrollOffset < visiblePosition) {
                                            activity.updateBottomBar(true, likeShareView)
                                        } else {
                                            activity.updateBottomBar(false, likeShareView)
                                        }
                                    }
                                }
                            }
                        }
                        // A row without the source view skips the rest of its checks, tags
                        // included, through continue.
                        val sourceView = itemView.findViewById<View>(R.id.action_source) ?: continue
                        val rect = Rect()
                        val globalVisibleRect = sourceView.getGlobalVisibleRect(rect)
                        val currentNews = news
                        // For AI articles the statement view also counts, so either one on screen
                        // makes the source count as visible.
                        val statementView = if (currentNews != null && currentNews.isAiNews) {
                            itemView.findViewById<View>(R.id.ai_news_statement)
                        } else {
                            null
                        }
                        val sourceVisible = if (statementView != null) {
                            val statementVisible = statementView.getGlobalVisibleRect(Rect())
                            globalVisibleRect || statementVisible
                        } else {
                            globalVisibleRect
                        }
                        if (sourceVisible) {
                            // Runs until widgetTipChecked is set. The tip shows only if no widget
                            // is added, the MMKV flag is unset and the activity is alive, and it
                            // is drawn on the root's next pre-draw. Otherwise the article is
                            // marked read on IO. If news is null here, the flag stays false and
                            // the next pass tries again.
                            if (!widgetTipChecked) {
                                val activity = requireActivity()
                                val rootView = binding?.root
                                var tipShown = false
                                if (!NewsDeskWidgetHelper.isWidgetAdded()) {
                                    val hasShownTip = try {
                                        // A failed MMKV read counts as the tip never shown.
                                        MMKV.defaultMMKV().decodeBool("has_show_add_desk_news_widget_tip_dialog", false)
                                    } catch (e: Exception) {
                                        e.toString()
                                        false
                                    }
                                    if (!hasShownTip && !activity.isFinishing && !activity.isDestroyed) {
                                        AddDeskWidgetTipPop.sourceName = "NewsDetail"
                                        Analytics.logParamEvent("WidgetPop_Show", "From", "NewsDetail")
                                        if (rootView != null) {
                                            OneShotPreDrawListener.add(rootView) {
                                                AddDeskWidgetTipPop(activity).showAsDropDown(rootView)
                                            }
                                        }
                                        tipShown = true
                                    }
                                }
                                if (!tipShown) {
                                    val shownNews = news
                                    if (shownNews != null) {
                                        val detailViewModel = fragmentViewModel
                                        detailViewModel.viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                                            MarkReadNewsContinuation(detailViewModel, shownNews).run()
                                        }
                                        widgetTipChecked = true
                                    }
                                } else {
                                    widgetTipChecked = true
                                }
                            }
                            // RecommendNewsInserter starts once per fragment, on lifecycleScope,
                            // with the list passed to this pass.
                            if (!sourceJobStarted) {
                                sourceJobStarted = true
                                lifecycleScope.launch { RecommendNewsInserter(this@NewsDetailFragment, recyclerView).insert() }
                            }
                            // Logs each time the source comes back into view, and calls the
                            // onSourceShow hook at the same moment. The comment-display event is
                            // added only when the like/share view's comment layout is visible.
                            if (!sourceShown) {
                                sourceShown = true
                                onSourceShow()
                                news?.let {
                                    val commentVisible =
                                        likeShareView?.getDetailBinding()?.commentLayout?.visibility == View.VISIBLE
                                    if (commentVisible) {
                                        Analytics.logEvent("God_Comments_Display")
                                    }
                                    Analytics.logParamsEvent(
                                        "Sum_NewsDetail_ReadTheOriginal_Show",
                                        "From",
                                        newsEventFromName,
                                        "NewsName",
                                        it.mediaName
                                    )
                                }
                            }
                            // Uses the visible rect of the source view. With a 2400 px screen, a
                            // center above y 800 sets the flag, and it then stays set.
                            if (rect.centerY() < screenHeight / 3) {
                                sourceReachedTop = true
                            }
                        } else {
                            sourceShown = false
                        }
                        // The tag show event is logged once, the first time the tag list is
                        // visible.
                        val tagsView = itemView.findViewById<RecyclerView>(R.id.tags) ?: continue
                        if (tagsView.getGlobalVisibleRect(Rect()) && !tagsShown) {
                            tagsShown = true
                            Analytics.logParamEvent("NewsTag_Show", "From", "NewsDetail")
                        }
                    }

                    is ScrollTrackViewHolder -> {
                        // Logs the related-news display once per fragment. Once relatedShown is
                        // set the branch is skipped.
                        if (!relatedShown) {
                            if (itemView.getGlobalVisibleRect(Rect())) {
                                relatedShown = true
                                Analytics.logEvent("Related_News_Display")
                            } else {
                                relatedShown = false
                            }
                        }
                    }

                    is ShortsVideoViewHolder -> {
                    }

                    is NewsListViewHolder -> {
                        // While the fragment is visible, any news row seen here is removed from
                        // NewsCache under the city id of the current article's feed.
                        if (isVisible) {
                            holder.news?.let {
                                NewsCache.removeNewsById(getCurrentCityId(), it.newsId)
                            }
                        }
                    }

                    is NewsItemHolder -> {
                        if (isVisible) {
                            holder.news?.let {
                                NewsCache.removeNewsById(getCurrentCityId(), it.newsId)
                            }
                        }
                    }
                }
            }
            LocalTagHolder.isShowing.set(localTagVisible)
        }
    }

    /**
     * Launches the splash screen for the given article and then closes every open detail screen
     * through NewsDetailNavigator.
     */
    private fun startSplashWithNews(newsAutoId: Long, newsId: Long, action: Int, tag: String) {
        startActivity(createSplashIntent(requireActivity(), newsAutoId, newsId, action, tag))
        NewsDetailNavigator.closeAll()
    }

    /**
     * type is a ClickType ordinal, as passed from onItemClick. Each branch handles one or more
     * ordinals, and unlisted ones do nothing.
     */
    private fun handleItemClick(view: View?, type: Int, any: Any?) {
        val widgetSource = NewsDeskWidgetHelper.WidgetSource.NewsDetail
        when (type) {
            // Records in MMKV that the widget tip was acted on, then adds the widget. All
            // NewsWidgetTip rows are removed by submitting a new copy instead of editing
            // currentList.
            73 -> {
                try {
                    MMKV.defaultMMKV().encode("key_has_do_action_news_widget_tip", true)
                } catch (e: Exception) {
                    e.toString()
                }
                Analytics.logParamEvent("WidgetList_Add_Click", "From", "NewsDetail")
                NewsDeskWidgetHelper.addWidget(requireActivity(), LongNewsDeskWidget::class.java, widgetSource)
                adapter?.currentList?.let { current ->
                    val list = ArrayList<ParagraphModel>()
                    list.addAll(current)
                    list.removeIf { it is ParagraphModel.NewsWidgetTip }
                    adapter?.submitList(list)
                }
            }

            // Same bookkeeping and tip removal as 73, but it opens the widget list instead of
            // adding a widget.
            74 -> {
                try {
                    MMKV.defaultMMKV().encode("key_has_do_action_news_widget_tip", true)
                } catch (e: Exception) {
                    e.toString()
                }
                NewsDeskWidgetHelper.openWidgetList(requireActivity(), widgetSource)
                adapter?.currentList?.let { current ->
                    val list = ArrayList<ParagraphModel>()
                    list.addAll(current)
                    list.removeIf { it is ParagraphModel.NewsWidgetTip }
                    adapter?.submitList(list)
                }
            }

            34 -> noticeManager?.handleClick()

            39 -> {
                if (any is News) {
                    fragmentViewModel.followMedia(any.mediaId, any.followed, 2)
                }
            }

            // Opens the author's home for a discussion or post, and the media home for any other
            // type. Missing content falls back to user id 0 and an empty author. The isAdded check
            // keeps requireActivity from being reached while detached.
            10, 41 -> {
                val current = news
                if (current != null && isAdded && activity != null) {
                    val objType = current.objType
                    if (objType == ObjTypeEnum.Discuss.type) {
                        val realElectionContent = current.realElectionContent
                        UserHomePageActivity.start(
                            requireActivity(),
                            realElectionContent?.userId ?: 0L,
                            realElectionContent?.author ?: "",
                            "Election_Post"
                        )
                    } else if (objType == ObjTypeEnum.Post.type) {
                        val realPostContent = current.realPostContent
                        UserHomePageActivity.start(
                            requireActivity(),
                            realPostContent?.userId ?: 0L,
                            realPostContent?.author ?: "",
                            "Post"
                        )
                    } else {
                        MediaHomeActivity.start(requireActivity(), current.mediaId)
                    }
                }
            }

            // Like 10 and 41 but for the clicked News. A plain article opens nothing here.
            42 -> {
                if (any is News) {
                    val objType = any.objType
                    if (objType == ObjTypeEnum.Discuss.type) {
                        val realElectionContent = any.realElectionContent
                        UserHomePageActivity.start(
                            requireActivity(),
                            realElectionContent?.userId ?: 0L,
                            realElectionContent?.author ?: "",
                            "Election_Post"
                        )
                    } else if (objType == ObjTypeEnum.Post.type) {
                        val realPostContent = any.realPostContent
                        UserHomePageActivity.start(
                            requireActivity(),
                            realPostContent?.userId ?: 0L,
                            realPostContent?.author ?: "",
                            "Post"
                        )
                    }
                }
            }

            // Marks the source as read, logs the click and shows the read-original interstitial.
            // The new BooleanRef starts false and is shared with ReadOriginalAdCallback together
            // with this fragment.
            67, 43 -> {
                readSource = true
                news?.let {
                    Analytics.logParamsEvent(
                        "Sum_NewsDetail_ReadTheOriginal_Click",
                        "From",
                        newsEventFromName,
                        "NewsName",
                        it.mediaName
                    )
                }
                if (isAdded && activity != null) {
                    val adShown = Ref.BooleanRef()
                    AdHelper.showInterstitialAd(
                        requireActivity(),
                        "NewsDetails_ReadOriginal",
                        ReadOriginalAdCallback(adShown, this),
                        false
                    )
                }
            }

            // Logs the module for each ordinal. 28 logs only when the view's tag is true, and 70
            // to 72 log as feed. A News with newsId 0 opens HotNewsActivity. Any other News
            // becomes pendingNews and an insert ad is shown, with the ordinal passed on to
            // NewsAdCallback.
            28, 25, 1, 44, 56, 70, 71, 72 -> {
                if (any is News) {
                    if (type == 28) {
                        val tag = view?.tag
                        val isTop = tag as? Boolean
                        if (isTop ?: false) {
                            Analytics.logParamEvent("TopNews_Click", "From", "NewsDetail")
                            RecommendModuleActionEvent.onEvent("Detail", "top", "click", any)
                        }
                    } else if (type == 25) {
                        Analytics.logParamEvent("HotCommentNews_Click", "From", "NewsDetail")
                        RecommendModuleActionEvent.onEvent("Detail", "hot_comment", "click", any)
                    } else if (type == 56) {
                        Analytics.logEvent("NewsDetail_RelateNews_Click")
                        RecommendModuleActionEvent.onEvent("Detail", "relate_news", "click", any)
                    } else {
                        RecommendModuleActionEvent.onEvent("Detail", "feed", "click", any)
                        Analytics.logEvent("NewsDetail_RecommendNews_Click")
                    }
                    if (isAdded && activity != null) {
                        if (any.newsId == 0L) {
                            HotNewsActivity.launch(requireActivity(), "ForYou")
                        } else {
                            pendingNews = any
                            val adShown = Ref.BooleanRef()
                            AdHelper.showInsertAd(
                                requireActivity(),
                                "NewsDetails_RecommendedNews",
                                NewsAdCallback(adShown, type, this, any)
                            )
                        }
                    }
                }
            }

            // An Int payload is an image index into the current article. A News payload opens that
            // article at image 0. Both pass true, while 46 passes false.
            45 -> {
                if (any is Int) {
                    news?.let {
                        ImageViewerActivity.startViewer(requireActivity(), any, it, true)
                    }
                }
                if (any is News) {
                    ImageViewerActivity.startViewer(requireActivity(), 0, any, true)
                }
            }

            46 -> {
                if (any is Int) {
                    news?.let {
                        ImageViewerActivity.startViewer(requireActivity(), any, it, false)
                    }
                }
            }

            // Logs the keyword click once per fragment and opens search with mode 3 and the
            // keyword.
            48 -> {
                reportKeywordClick()
                if (any is String) {
                    SearchActivity.start(activity, 3, any)
                }
            }

            57 -> reportKeywordClick()

            // Rebinds the activity's bottom like/share bar to the given article. It only works
            // when hosted by NewsDetailActivity.
            47 -> {
                val activity = activity
                if (activity != null && activity is NewsDetailActivity && any is News) {
                    val likeShareView = activity.binding.likeShareView
                    likeShareView.bindNews(any)
                }
            }

            // 49 and 50 only forward to the subclass hook, with false and true.
            49 -> switchTextMode(false)

            50 -> switchTextMode(true)

            23 -> {
                if (any is News) {
                    context?.let {
                        CommentListActivity.start(it, any.objType, any.newsId)
                    }
                }
            }

            58 -> {
                if (any is SubjectResp) {
                    SubjectNewsActivity.start(requireActivity(), any.subjectId, any.subjectName.orEmpty())
                }
            }
        }
    }

    /**
     * The result comes back through activityResultLauncher, so closing the link screen calls
     * onReadSourceBack.
     */
    fun openNewsLink(news: News, isManual: Boolean) {
        activityResultLauncher.launch(
            NewsLinkActivity.createNewsIntent(requireContext(), news, isManual)
        )
    }

    /**
     * Builds continueParam if needed and fetches the continue list on IO through
     * ContinueReadNewsFetcher. Without an article or parameter it does nothing.
     */
    fun refreshContinueNews() {
        news?.let {
            createContinueParameter()
            continueParam?.let { item ->
                val detailViewModel = fragmentViewModel
                detailViewModel.viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
                    ContinueReadNewsFetcher(it, detailViewModel, item).fetch(this)
                }
            }
        }
    }

    /**
     * Posts, discussions, history-today articles (by type or forced) and comics skip the
     * related-news request and go straight to the continue feed. Other articles request related
     * news by newsId, with their AI flag.
     */
    fun loadNewsDetail() {
        news?.let {
            if (!it.isNewsPostDiscuss && it.type != "historyToday" && forceType != "historyToday"
                && it.type != "comics"
            ) {
                news?.let { item ->
                    val detailViewModel = fragmentViewModel
                    detailViewModel.viewModelScope.launch(
                        Dispatchers.IO + CoroutineErrorHandler.handler,
                        block = RelateNewsCoroutine(item.isAiNews, detailViewModel, item.newsId)
                    )
                }
            } else {
                refreshContinueNews()
            }
        }
    }

    /**
     * Cancels a pending show log, so a module that left view before its second was up is not
     * counted.
     */
    fun removeShowMessage(pos: Int) {
        if (handler.hasMessages(pos)) {
            handler.removeMessages(pos)
        }
    }

    /**
     * Counts a show only when the app was never sent to the background (backgroundTime 0) or
     * stayed there more than 600,000 ms. For example, a return after 3 minutes is skipped and one
     * after 11 minutes is logged. The first show always logs, and later ones only after onPause
     * set secondReport. AI articles report objType 99.
     */
    fun reportDetailShow() {
        if (NewsApplication.backgroundTime == 0L || System.currentTimeMillis() - NewsApplication.backgroundTime > 10 * 60 * 1000 * 1L) {
            news?.let {
                val objType = if (it.aiNewsFlag == 1) "99" else (news?.objType ?: 0).toString()
                if (!reportDetailEvent) {
                    ReadTimeTracker.confirmTimeStop()
                    Analytics.logParamsEvent("Sum_NewsDetail_Show", "From", newsEventFromName, "ObjType", objType)
                    reportDetailEvent = true
                } else if (secondReport) {
                    secondReport = false
                    ReadTimeTracker.confirmTimeStop()
                    Analytics.logParamsEvent("Sum_NewsDetail_Show", "From", newsEventFromName, "ObjType", objType)
                }
            }
        }
        // Always reset, so the next call is treated as the app never having left the foreground.
        NewsApplication.backgroundTime = 0L
    }

    /**
     * Shows the tag's name, color and description in a full-width, wrap-height popup that is
     * placed over the list. The header and the tag chip both open the tag's news list. Any
     * failure, such as a color string parseColor rejects, is caught and printed. The popup only
     * appears when the host is NewsDetailActivity.
     */
    fun showLocalTagPopup(tag: LocalContentTag) {
        try {
            val activity: Activity? = activity
            if (activity != null && isAdded && !activity.isFinishing) {
                val ctx = context
                if (ctx != null) {
                    val inflater = ctx.getSystemService("layout_inflater") as LayoutInflater
                    val tagBinding = PopupLocalTagBinding.inflate(inflater)
                    tagBinding.mbTag.text = tag.name
                    tagBinding.mbTag.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(tag.color))
                    tagBinding.content.text = tag.desc
                    tagBinding.header.setOnSingleClick {
                        context?.let {
                            LocalizationContentTagNewsActivity.start(tag, it, "NewsDetail")
                            popupWindow?.dismiss()
                        }
                    }
                    tagBinding.mbTag.setOnSingleClick {
                        context?.let {
                            LocalizationContentTagNewsActivity.start(tag, it, "NewsDetail")
                        }
                        popupWindow?.dismiss()
                    }
                    popupWindow = PopupWindow(tagBinding.root, -1, -2)
                    popupWindow?.isClippingEnabled = false
                    popupWindow?.isOutsideTouchable = true
                    val popupView = recyclerView
                    if (popupView != null) {
                        val activity1 = getActivity()
                        if (activity1 != null && activity1 is NewsDetailActivity) {
                            val displayMetrics = activity1.resources.displayMetrics
                            val width = displayMetrics.widthPixels * 5 / 32
                            // The popup is dropped below the list and then moved up by the list
                            // height minus tagPositionY, so its top lands tagPositionY below the
                            // list's top. For example, with height 2000 and tagPositionY 600 the y
                            // offset is -1400.
                            popupWindow?.showAsDropDown(
                                recyclerView,
                                0,
                                -(popupView.height - (LocalTagHolder.tagPositionY - 0))
                            )
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Durations of one second or less are dropped. The start is reset either way, so the next
     * visibility starts a new timing.
     */
    fun reportRecommendDuration() {
        if (recommendStart != 0L) {
            val delay = System.currentTimeMillis() - recommendStart
            if (delay > 1000) {
                ModuleDurationTime.onEvent("NewsDetail_RecommendNews_Time", delay)
            }
            recommendStart = 0L
        }
    }

    /**
     * For every row in the range that checkViewVisibility accepts, reports a show event for each
     * news in it, labeled with the module. NewsListHolder counts as top, and only when showType is
     * 0. NewsItemHolder counts as hot_comment, and the rest as feed. ScrollTrackViewHolder reports
     * its own items. Null entries, such as the shorts row, send nothing.
     */
    fun reportRecommendShow(recyclerView: RecyclerView, start: Int, end: Int, layoutManager: LinearLayoutManager) {
        for (id in start..end) {
            val view = layoutManager.findViewByPosition(id) ?: continue
            val holder = recyclerView.findViewHolderForAdapterPosition(id) ?: continue
            if (checkViewVisibility(recyclerView, view)) {
                var from = "feed"
                val list: Iterable<News?> = when (holder) {
                    is NewsListHolder -> {
                        from = "top"
                        if (holder.showType == 0) holder.newsList.orEmpty() else emptyList()
                    }

                    is NewsItemHolder -> {
                        from = "hot_comment"
                        listOf(holder.news)
                    }

                    is NewsListViewHolder -> listOf(holder.news)
                    is ShortsVideoViewHolder -> listOf(null)
                    is NewsItemHolder -> listOf(holder.news)
                    is RecommendNewsViewHolder -> listOf(holder.news)
                    is ScrollTrackViewHolder -> {
                        holder.reportVisibleNews()
                        emptyList()
                    }

                    else -> emptyList()
                }
                for (item in list) {
                    if (item != null) {
                        // Posted to the main handler, so the events are sent after the current
                        // pass instead of during the walk.
                        handler.post {
                            RecommendModuleActionEvent.onEvent("Detail", from, "show", item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Same rule as reportRecommendDuration: over one second is logged, with newsId attached.
     */
    fun reportReadDuration() {
        if (readStart != 0L) {
            val delay = System.currentTimeMillis() - readStart
            if (delay > 1000) {
                ModuleDurationTime.onEvent(
                    "NewsDetail_Read_Time",
                    delay,
                    newsId.toString()
                )
            }
            readStart = 0L
        }
    }

    /**
     * The from label shows whether the keyguard was locked at the first keyword click.
     */
    fun reportKeywordClick() {
        if (keywordClicked.not()) {
            keywordClicked = true
            val keyguardManager = NewsApplication.INSTANCE.getSystemService("keyguard") as KeyguardManager
            val from = if (KeyguardUtils.isLocked(keyguardManager)) "Lockscreen" else "UnlockScreen"
            Analytics.logParamEvent("Sum_NewsDetail_KeyWords_Click", "From", from)
        }
    }

    /**
     * Puts the article into the first last-paragraph row of either kind and notifies that position
     * with the likeShareView payload. It stops at the first match, and errors while iterating are
     * printed, not thrown.
     */
    fun updateLikeShareNews(news: News) {
        adapter?.let { adapter ->
            try {
                val iterator = adapter.currentList.iterator()
                var index = 0
                while (iterator.hasNext()) {
                    val model = iterator.next()
                    if (model is ParagraphModel.NewsLastParagraph) {
                        model.news = news
                        adapter.notifyItemChanged(index, "likeShareView")
                        return
                    }
                    if (model is ParagraphModel.NewsComplianceDisplayLastParagraph) {
                        model.news = news
                        adapter.notifyItemChanged(index, "likeShareView")
                        return
                    }
                    index++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears the already-reported shows for Detail, so modules in this screen can report again. It
     * stores the first launch time for guide_review if none is stored, where a failed read counts
     * as none. It then reads the arguments and logs history-today or comics shows by source.
     */
    override fun initData() {
        RecommendModuleActionEvent.clearHasReportShow("Detail")
        val beginTime = try {
            MMKV.defaultMMKV().decodeLong("guide_review_launch_time")
        } catch (e: Exception) {
            e.toString()
            0L
        }
        if (beginTime == 0L) {
            val newValue = System.currentTimeMillis()
            try {
                MMKV.defaultMMKV().encode("guide_review_launch_time", newValue)
            } catch (e: Exception) {
                e.toString()
            }
        }
        newsEventFromName = arguments?.getString("news_event_from") ?: ""
        val noticeType = arguments?.getString("INTENT_KEY_FCM_NOTICE_TYPE") ?: ""
        if (noticeType == "historyToday") {
            if (newsEventFromName == "HistoryToday") {
                Analytics.logParamEvent("HistoryInToday_Show", "From", "Foryou")
            } else {
                Analytics.logParamEvent("HistoryInToday_Show", "From", "Push")
            }
        }

        if (noticeType == "comics") {
            if (newsEventFromName == "Comics") {
                Analytics.logParamEvent("Sum_ComicsDetail_Show", "From", "Comics")
            } else {
                Analytics.logParamEvent("Sum_ComicsDetail_Show", "From", "ComicsDetail")
            }
        }

        categoryId = arguments?.getInt("category_id_key") ?: -1
        newsFromType = arguments?.getInt("news_from") ?: 0
        loadParam = arguments?.getParcelable<LoadParamBean>("news_req_param_bean")

        newsIdFromArg = arguments?.getLong("news_from_new_id") ?: 0L
        pushAction = arguments?.getInt("INTENT_KEY_PUSH_ACTION") ?: -1
        pushType = arguments?.getString("INTENT_KEY_PUSH_TYPE")

        arguments?.getParcelable<HtmlLinkClickEvent>("INTENT_KEY_HTML_LINK_EVENT")

        newsSearchKey = arguments?.getString("news_search_key") ?: ""
        // The lambda inserts a RecommendNewsNotice before the first recommend-ad row. This happens
        // only when notifications are disabled and no such notice exists. For example, with the ad
        // at index 5 the notice goes to 5 and the ad moves to 6. If the list is null,
        // hasRecommendNotice stays true and nothing is added.
        noticeManager = NoticeManager<ParagraphModel>(this, adapter, "NewsDetail") {
            var hasRecommendNotice = true
            var indexRec = -1
            val list = adapter?.currentList
            if (list != null) {
                indexRec = list.indexOfFirst { item ->
                    item is ParagraphModel.AdItemRecommendNews
                }
                hasRecommendNotice = list.filterIsInstance<ParagraphModel.RecommendNewsNotice>().isNotEmpty()
            }

            context?.let {
                val manager =
                    it.getSystemService("notification") as NotificationManager
                if (indexRec != -1 && !manager.areNotificationsEnabled() && !hasRecommendNotice) {
                    adapter?.currentList?.toMutableList()?.let { modelList ->
                        modelList.add(indexRec, ParagraphModel.RecommendNewsNotice(""))
                        adapter?.submitList(modelList)
                    }
                }
            }
        }
    }

    /**
     * LiveData observers use this fragment as owner. Each bus subscription is tied to this
     * fragment at Lifecycle.State.CREATED and is delivered on Dispatchers.Main.immediate, and a
     * null bus skips it. The like LiveData and LikeShareEvent share one handler type, as do follow
     * and comment count. initObserve runs last, after the base wiring.
     */
    override fun initListener() {
        val onAddWidget = AddWidgetEventHandler(this)
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            AddWidgetEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onAddWidget
        )
        val likeObserver = DetailFragmentLikeShareEventHandler(this)
        fragmentViewModel.like.observe(this) { likeObserver(it) }
        fragmentViewModel.newsDetailLiveData.observeNonNull(this, ShownObserver(this))
        val hideObserver = NoInterestedEventHandler(this)
        fragmentViewModel.hide.observe(this) { hideObserver(it) }
        val similarObserver = DetailListCallback(this)
        fragmentViewModel.relatedNewsLiveData.observe(this) { similarObserver(it) }
        val continueObserver = RecommendListHandler(this)
        fragmentViewModel.continueNewsLiveData.observe(this) { continueObserver(it) }
        val followObserver = DetailFragmentFollowEventHandler(this)
        fragmentViewModel.follow.observe(this) { followObserver(it) }
        val msgCountObserver = CommentCountUpdateHandler(this)
        fragmentViewModel.msgCount.observe(this) { msgCountObserver(it) }

        val onLikeShare = DetailFragmentLikeShareEventHandler(this)
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            LikeShareEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onLikeShare
        )
        val onFollow = DetailFragmentFollowEventHandler(this)
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            FollowEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onFollow
        )
        val onNoInterested = NoInterestedEventHandler(this)
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            NoInterestedEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onNoInterested
        )
        val onBlockMedia = BlockMediaEventHandler(this)
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onBlockMedia
        )
        val onBlockUser = BlockUserEventHandler(this)
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            BlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onBlockUser
        )
        val onNoticeHide = DetailNoticeHideHandler(this)
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            DetailNoticeHideEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onNoticeHide
        )
        val onCommentCount = CommentCountUpdateHandler(this)
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            CommentListActivityUpdateCommentCountEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onCommentCount
        )
        val onHtmlImageClick = HtmlImageClickHandler(this)
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            HtmlImageClickEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onHtmlImageClick
        )
        val onHtmlLinkClick = HtmlLinkClickHandler(this)
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            HtmlLinkClickEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onHtmlLinkClick
        )
        val onLocalizationTagClick = HtmlTagClickLambda(this)
        (EventBusProvider.get() as EventBusCore?)?.observeEvent(
            this,
            HtmlLocalizationTagClickEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onLocalizationTagClick
        )
        initObserve()
    }

    /**
     * The bottom popup shows the given article. Closing it stores the article as pendingNews and
     * shows an insert ad with BottomDialogAdCallback. It is shown only over a live activity,
     * anchored to the binding root.
     */
    fun showMorePopup(news: News) {
        if (dialogFlag) {
            return
        }

        if (popupHelper == null) {
            popupHelper = RecommendNewsPop(requireActivity())
        }

        popupHelper?.let {
            it.mOnCloseCallback = {
                pendingNews = news
                val adShown = Ref.BooleanRef()
                AdHelper.showInsertAd(
                    requireActivity(),
                    "NewsDetails_BottomDialoge",
                    BottomDialogAdCallback(adShown, this, news)
                )
            }
            it.showNews(news, "NewsDetail") {}
        }

        activity.let { act ->
            if (act != null && !act.isFinishing && !act.isDestroyed) {
                popupHelper?.showAsDropDown(binding?.root)
            }
        }
        dialogFlag = true
    }

    /**
     * Rebuilds the article through the constructor field by field. id is not a constructor
     * argument here, so it is set afterwards. Fields not listed take the constructor's defaults.
     */
    fun copyNews(news: News): News {
        return News(
            newsId = news.newsId,
            title = news.title,
            orgImgUrl = news.orgImgUrl,
            imgUrl = news.imgUrl,
            content = news.content,
            linkUrl = news.linkUrl,
            author = news.author,
            type = news.type,
            newsType = news.newsType,
            likeCount = news.likeCount,
            publishTime = news.publishTime,
            videoId = news.videoId,
            mediaId = news.mediaId,
            mediaName = news.mediaName,
            mediaIconUrl = news.mediaIconUrl,
            followed = news.followed,
            commentCount = news.commentCount,
            isRead = news.isRead,
            isShown = news.isShown,
            mediaHomeUrl = news.mediaHomeUrl,
            contentLength = news.contentLength,
            fullContent = news.fullContent,
            voiceId = news.voiceId,
            pushShown = news.pushShown,
            thumbnailUrl = news.thumbnailUrl,
            topicId = news.topicId,
            duplicateShow = news.duplicateShow,
            hotWordFlag = news.hotWordFlag,
            shareCount = news.shareCount,
            isLiked = news.isLiked,
            readCount = news.readCount,
            createTime = news.createTime,
            updateTime = news.updateTime,
            tags = news.tags,
            categoryId = news.categoryId,
            areaKeywords = news.areaKeywords,
            imageSize = news.imageSize,
            hotCommentJson = news.hotCommentJson,
            isWebView = news.isWebView,
            articleTag = news.articleTag,
            coverListJson = news.coverListJson,
            customInfoJson = news.customInfoJson,
            hotTags = news.hotTags,
            categoryTags = news.categoryTags,
            pushGroup = news.pushGroup,
            commentatorListJson = news.commentatorListJson,
            lastReadTime = news.lastReadTime,
            showContentType = news.showContentType,
            resId = news.resId,
            showFragment = news.showFragment,
            areaListJson = news.areaListJson,
            summary = news.summary,
            objType = news.objType,
            userContentJson = news.userContentJson,
            electionContentJson = news.electionContentJson,
            aiNewsFlag = news.aiNewsFlag,
            newsSourceTitle = news.newsSourceTitle,
            dayTime = news.dayTime,
            description = news.description,
            similarityFlag = news.similarityFlag,
            collectionCount = news.collectionCount
        ).apply { id = news.id }
    }

    /**
     * Restores scroll, image mode and the first-show flag. On a fresh creation (no saved state) it
     * loads the article by auto id when one exists and by newsId otherwise, then counts detail
     * reads. A recreated fragment neither reloads nor counts.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scrollY = savedInstanceState?.getInt("restore_save_scroll_y") ?: 0
        forceImage = savedInstanceState?.getBoolean("restore_save_force_image") ?: false
        reportDetailEvent = savedInstanceState?.getBoolean("restore_save_report_detail_event") ?: false
        forceType = activity?.intent?.getStringExtra("INTENT_KEY_FORCE_TYPE")

        newsAutoId = arguments?.getLong("news_auto_id") ?: 0L
        arguments?.let {
            newsId = it.getLong("news_news_id")
            if (savedInstanceState == null) {
                if (newsAutoId == 0L) {
                    fragmentViewModel.loadFullContent(newsId, newsFromType == 100016, true)
                } else {
                    fragmentViewModel.loadByAutoId(newsAutoId)
                }
                val sp = KeyValueStore
                // The first counted read stores the timestamp, and it is never reset here. Only
                // reads within 86,400,000 ms of it are counted, with reports at the second, third
                // and fourth. For example, the third article in that day sends Read_NewsDetail_03,
                // and after that day counting stops.
                var ts = sp.getLong("KEY_USER_EARN_TIMESTAMP", 0L)
                if (ts == 0L) {
                    ts = System.currentTimeMillis()
                    sp.putLong("KEY_USER_EARN_TIMESTAMP", ts)
                }
                if (System.currentTimeMillis() - ts <= 24 * 60 * 60 * 1000) {
                    var count = sp.getIntOrDefault("USER_READ_COUNT", 0)
                    count++
                    if (count == 2) {
                        Analytics.report("Read_NewsDetail_02", null)
                        Analytics.logConversion("Read_NewsDetail_02")
                    }
                    if (count == 3) {
                        Analytics.report("Read_NewsDetail_03", null)
                        Analytics.logConversion("Read_NewsDetail_03")
                    }
                    if (count == 4) {
                        Analytics.report("Read_NewsDetail_04", null)
                        Analytics.logConversion("Read_NewsDetail_04")
                    }
                    sp.putInt("USER_READ_COUNT", count)
                }
            }
        }
    }

    /**
     * Runs the adapter's destroy actions, then clears the continue-read state. The clear uses a
     * standalone IO scope tied to no lifecycle, so it is not cancelled with the fragment.
     */
    override fun onDestroy() {
        adapter?.let {
            for (function in it.destroyActions) {
                function.invoke()
            }
        }
        if (news != null) {
            createContinueParameter()
            continueParam?.let {
                val detailViewModel = fragmentViewModel
                CoroutineScope(Dispatchers.IO + CoroutineErrorHandler.handler).launch {
                    clearContinueRead(detailViewModel, it)
                }
            }
        }
        lastLoadParam = null
        super.onDestroy()
    }

    /**
     * Arms the second show log, flushes both module durations and, after a resume, logs the
     * reading time of this visit. The read event is sent only for objType New.
     */
    override fun onPause() {
        super.onPause()
        if (reportDetailEvent) {
            secondReport = true
        }
        reportRecommendDuration()
        reportReadDuration()
        if (resumed) {
            val time = System.currentTimeMillis()
            news?.let {
                val readTime = time - lastReadTime
                Analytics.logParamsEvent(
                    "NewsRead_Time",
                    "NewsName",
                    it.mediaName,
                    "NewsID",
                    it.newsId.toString(),
                    "IsPicture",
                    it.newsImageContentType,
                    "Times",
                    "${readTime / 1000}",
                    "From",
                    newsEventFromName
                )
                val objType = it.objType
                if (objType == ObjTypeEnum.New.type) {
                    // Maps the source to a module/page pair. For example, LocalTop gives (top,
                    // local), and NewsDetail with article type hot_comment gives (hot_comment,
                    // Detail). Unknown sources give (feed, other).
                    val from = when (newsEventFromName) {
                        "GoogleTrend" -> "google_trend" to "foryou"
                        "Local" -> "feed" to "local"
                        "LocalTop" -> "top" to "local"
                        "Foryou" -> "feed" to "foryou"
                        "News_mostdiscussed_App" -> "hot_comment" to "foryou"
                        "TopNews_New" -> "top" to "foryou"
                        "NewsDetail" -> {
                            (when (it.type) {
                                "ForYou-Top" -> "top"
                                "hot_comment" -> "hot_comment"
                                else -> "feed"
                            }) to "Detail"
                        }

                        else -> "feed" to "other"
                    }
                    // Sends the page, the module, the elapsed time and the subclass's content
                    // length, plus 1 when this is a NewsContentWebFragment.
                    NewsEvent.onNewsReadEvent(
                        from.second,
                        from.first,
                        it,
                        readTime,
                        getContentLength(),
                        if (this is NewsContentWebFragment) 1 else 0
                    )
                }
            }
            resumed = false
        }
    }

    /**
     * Replays the deferred action, then resets the reading clock. 0 reopens the current article's
     * link through the launcher. 1 opens pendingNews as a detail with the current paging state and
     * this article's id. 2 starts linkNews directly, with no result callback. 3 opens a related
     * article and 4 a recommended one. 1 and 4 also preload the next interstitial.
     */
    override fun onResume() {
        super.onResume()
        when (lastResumeAction) {
            0 -> {
                news?.let {
                    openNewsLink(it, true)
                }
                lastResumeAction = -1
            }

            1 -> {
                pendingNews?.let {
                    NewsDetailNavigator.openDetail(
                        requireActivity(),
                        it,
                        newsFromType,
                        newsSearchKey,
                        loadParam,
                        news?.newsId ?: 0L,
                        categoryId
                    )
                }
                lastResumeAction = -1
                pendingNews = null
                AdHelper.preloadInterstitial(requireActivity())
            }

            2 -> {
                lastResumeAction = -1
                val item = linkNews
                if (item != null && isAdded) {
                    val ctx: Context? = activity
                    if (ctx != null) {
                        ctx.startActivity(NewsLinkActivity.createNewsIntent(ctx, item, true))
                    }
                }
            }

            3 -> {
                pendingNews?.let {
                    NewsDetailNavigator.openRelated(requireActivity(), it)
                }
                lastResumeAction = -1
                pendingNews = null
            }

            4 -> {
                lastResumeAction = -1
                pendingNews?.let {
                    NewsDetailNavigator.openRecommendNews(requireActivity(), it)
                }
                lastResumeAction = -1
                pendingNews = null
                AdHelper.preloadInterstitial(requireActivity())
            }
        }
        lastReadTime = System.currentTimeMillis()
        resumed = true
    }

    /**
     * saveScrollState runs first so that scrollY holds the subclass's latest position before it is
     * written.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        saveScrollState()
        outState.putInt("restore_save_scroll_y", scrollY)
        outState.putBoolean("restore_save_force_image", forceImage)
        outState.putBoolean("restore_save_report_detail_event", reportDetailEvent)
        super.onSaveInstanceState(outState)
    }

    /**
     * Dismisses the local tag popup so it does not stay over a stopped screen.
     */
    final override fun onStop() {
        super.onStop()
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    /**
     * A code already pending is not posted again, so the one-second wait is not restarted by later
     * passes.
     */
    fun sendShowMessage(pos: Int) {
        if (!handler.hasMessages(pos)) {
            handler.sendEmptyMessageDelayed(pos, 1000)
        }
    }

    /**
     * Sorts every row that checkViewVisibility accepts. Article-body rows set readShow, the top,
     * hot-comment and related rows post their show message, and any other row counts as recommend.
     * Rows fully off screen cancel their pending message. Rows that are only partly visible
     * neither start nor cancel it. Timers change only when visibility changes between passes.
     */
    fun checkModuleVisibility(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            var recommendShow = false
            var readShow = false
            for (id in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
                val view = layoutManager.findViewByPosition(id) ?: continue
                val holder = recyclerView.findViewHolderForAdapterPosition(id) ?: continue
                if (checkViewVisibility(recyclerView, view)) {
                    when (holder) {
                        is ParagraphTitleHolder,
                        is MoreContentHolder,
                        is NewsContentViewHolder,
                        is LikeShareHolder,
                        is ImageViewHolder,
                        is ParagraphQuoteHolder,
                        is LocalTagHolder,
                        is ParagraphVideoHolder,
                        is RecommendNewsViewHolder -> readShow = true

                        is NewsListHolder -> {
                            if (holder.showType == 0) {
                                sendShowMessage(TOP_NEWS_MSG)
                            }
                        }

                        is NewsItemHolder -> sendShowMessage(HOT_COMMENT_MSG)
                        is ScrollTrackViewHolder -> sendShowMessage(RELATE_NEWS_MSG)
                        else -> recommendShow = true
                    }
                } else {
                    if (view.getGlobalVisibleRect(Rect()).not()) {
                        when (holder) {
                            is NewsListHolder -> {
                                if (holder.showType == 0) {
                                    removeShowMessage(TOP_NEWS_MSG)
                                }
                            }

                            is NewsItemHolder -> removeShowMessage(HOT_COMMENT_MSG)
                            is ScrollTrackViewHolder -> removeShowMessage(RELATE_NEWS_MSG)
                        }
                    }
                }
            }
            // Becoming visible posts the recommend message and starts the timer if none is
            // running. Becoming hidden cancels the message and flushes the duration.
            if (recommendVisible.not() && recommendShow) {
                sendShowMessage(RECOMMEND_NEWS_MSG)
                if (recommendStart == 0L) {
                    recommendStart = System.currentTimeMillis()
                }
            } else if (recommendVisible && recommendShow.not()) {
                removeShowMessage(RECOMMEND_NEWS_MSG)
                reportRecommendDuration()
            }
            recommendVisible = recommendShow
            if (readVisible.not() && readShow) {
                if (readStart == 0L) {
                    readStart = System.currentTimeMillis()
                }
            } else if (readVisible && readShow.not()) {
                reportReadDuration()
            }
            readVisible = readShow
        }
    }

    /**
     * For a city article, returns the id of the followed city whose fullDisplayName matches
     * news.newsType, or an empty string when none matches or its id is null. Local articles use
     * the service city id, and any other type gives an empty string.
     */
    fun getCurrentCityId(): String {
        val type = news?.type
        var cityId = ""
        if (type == "city") {
            val item = FollowCityRepository.getFollowCities().firstOrNull {
                it.fullDisplayName == news?.newsType
            }
            if (item != null) {
                cityId = item.id ?: return cityId
            }
            return cityId
        }
        if (type == "local") {
            cityId = CityLocator.getServiceCityId2()
        }
        return cityId
    }

    /**
     * Packs the target article, the click action and the keyword into the splash intent. htmlLink
     * is null unless a link event is passed.
     */
    fun createSplashIntent(
        context: Context,
        newsAutoId: Long,
        newsId: Long,
        action: Int,
        tag: String,
        from: HtmlLinkClickEvent? = null
    ): Intent {
        val intent = Intent(context, SplashActivity::class.java)
        intent.putExtra("intent_param_from", 100021)
        intent.putExtra("news_auto_id", newsAutoId)
        intent.putExtra("news_id", newsId)
        intent.putExtra("action", action)
        intent.putExtra("tag", tag)
        intent.putExtra("htmlLink", from)
        return intent
    }

    /**
     * Builds continueParam only once. Posts and discussions clear the paging token, fill a missing
     * city id and use source type_post or type_election_discuss, with type city. For other
     * articles forceType overrides news.type, and an empty type gives foryou. For example, type
     * tech with categoryId 5 and no forceType gives type tech and source preference. fromHome is
     * false whenever forceType is historyToday.
     */
    fun createContinueParameter() {
        news?.let {
            if (continueParam == null) {
                val type: String
                val source: String
                if (it.isNewsPostDiscuss) {
                    loadParam?.reqToken = ""
                    if (TextUtils.isEmpty(loadParam?.cityId)) {
                        loadParam?.cityId = it.cityId
                    }
                    source =
                        if (it.isNewsPost) "type_post" else "type_election_discuss"
                    type = "city"
                } else {
                    type =
                        if (TextUtils.isEmpty(it.type)) "foryou" else if (TextUtils.isEmpty(
                                forceType
                            )
                        ) it.type.orEmpty() else forceType ?: "foryou"
                    source =
                        if (TextUtils.isEmpty(it.type)) "foryou" else if (TextUtils.isEmpty(
                                forceType
                            )
                        ) {
                            if (categoryId > 0) {
                                "preference"
                            } else {
                                it.type.orEmpty()
                            }
                        } else {
                            forceType ?: "foryou"
                        }
                }

                fromHomePage =
                    newsFromType == 6 || newsFromType == 7 || newsFromType == 12 || newsFromType == 14 || newsFromType == 11
                val fromHome = if (forceType != "historyToday") fromHomePage ?: false else false
                continueParam = ContinueNewsParameter(
                    type,
                    source,
                    newsIdFromArg,
                    it.newsId,
                    fromHome
                )

                if (source == "city") {
                    continueParam?.cityName = it.newsType
                }
            } else {
                // Later calls only copy the article's city id into a paging state that lacks one.
                if (it.isNewsPostDiscuss) {
                    if (TextUtils.isEmpty(loadParam?.cityId)) {
                        loadParam?.cityId = it.cityId
                    }
                }
            }
        }
    }

    /**
     * True when the row is at least partly on screen and its visible bottom is strictly above the
     * list's visible bottom. With the list ending at 2000, a row ending at 1999 counts, while one
     * cut at 2000 does not.
     */
    fun checkViewVisibility(view: RecyclerView, parentView: View): Boolean {
        val rect1 = Rect()
        val rect = parentView.getGlobalVisibleRect(rect1)

        if (rect) {
            val layoutRect = Rect()
            view.getGlobalVisibleRect(layoutRect)
            return rect1.bottom < layoutRect.bottom
        } else return false
    }

    /**
     * Runs once a subclass has put the whole body in the list: the detail request starts and the
     * continue list may load.
     */
    fun onContentReady() {
        detailLoaded = true
        loadNewsDetail()
    }

    fun onContentShown() {
        reportDetailShow()
    }

    // The inline like/share row has to be seen again before the bottom bar follows it.
    fun clearCachedState() {
        likeShareVisiblePosition = -1
    }

    // Continue-reading pages are requested by continueRepository while the list end is in view.
    fun createScrollListener(): RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // The first time the end is reached after content is ready, reading continueRepository
        // creates and starts the loop, and later reads do nothing. Scrolling away from the end
        // turns canLoadContinue off, so further loop runs make no request.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            canLoadContinue = detailLoaded && !recyclerView.canScrollVertically(1)
            if (canLoadContinue) {
                continueRepository
            }
        }
    }

    open fun webContentLoadComplete(z2: Boolean) {}

    open fun buildContent(forceBuild: Boolean) {}

    open fun loadScrollPosition() {}

    open fun releaseResources() {}

    /**
     * Called each time the source row comes back into view.
     */
    open fun onSourceShow() {}

    /**
     * Called at the end of initListener, after every base observer is registered.
     */
    abstract fun initObserve()

    abstract fun collectParagraphs(list: ArrayList<ParagraphModel>)

    open fun refreshContent() {}

    /**
     * Called whenever the screen launched by openNewsLink returns, whatever its result code.
     */
    abstract fun onReadSourceBack()

    /**
     * Called from onSaveInstanceState before scrollY is written. It is expected to update scrollY.
     */
    abstract fun saveScrollState()

    /**
     * Reached from click ordinal 49 with false and from 50 with true.
     */
    open fun switchTextMode(enable: Boolean) {}

    abstract fun loadContent()

    /**
     * Its value is sent with the read event in onPause.
     */
    abstract fun getContentLength(): Int

    /**
     * Called from initView. The adapter field is used null-safely everywhere, so a subclass that
     * leaves it null disables list edits.
     */
    abstract fun createAdapter()

    override fun initView() {
        createAdapter()
    }

    /**
     * Passes the given intent through unchanged and returns the raw result code without reading
     * the result intent.
     */
    class ReadSourceContract : ActivityResultContract<Intent, Int>() {
        override fun createIntent(context: Context, input: Intent): Intent = input

        override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode
    }
}
