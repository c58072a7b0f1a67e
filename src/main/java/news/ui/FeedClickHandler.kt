/*
 * Routes each click raised in the for-you feed to its destination. The ClickType picks the branch,
 * and the untyped payload is checked or cast to the model that branch expects. The branch then
 * logs analytics, opens a detail, search, media, comment or subject screen, edits the adapter
 * list, asks for location permission or posts a bus event. Several branches that open news build
 * the same LoadParamBean from the view model's foryou token. Branches guarded by is-checks return
 * silently on a wrong payload, while those using as-casts require the caller to pass the right
 * type; unlisted click types do nothing.
 */
package news.ui

import android.Manifest
import android.view.View
import app.adapter.FeedTag
import app.analytics.ClickType
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.rsp.HotSearchTermsKeyWord
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.home.PreferenceActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import permission.PermissionRequest

/**
 * Implements the three-argument function type, so an instance can be passed wherever a (View, Any,
 * ClickType) -> Unit callback is expected.
 */
class FeedClickHandler(
    private val fragment: ForYouFragment
) : (View, Any, ClickType) -> Unit {

    override fun invoke(view: View, any: Any, type: ClickType) {
        when (type) {
            ClickType.CLICK_NEW -> {
                // The payload must be a News, because the cast throws otherwise; the recommend
                // event below is logged before the id check, so zero-id items are reported too.
                any as News
                RecommendModuleActionEvent.onEvent(
                    "foryou",
                    "feed",
                    "click",
                    any
                )
                // Only a non-zero news id leads to a detail page; an id of 0 opens the hot news
                // list tagged "ForYou" instead.
                if (any.newsId != 0L) {
                    // The read flag is set before the host check, so it sticks even when no detail
                    // screen is opened.
                    any.isRead = 1
                    val activity = fragment.activity
                    // Navigation happens only inside MainActivity; under any other host the click
                    // just marks the item read.
                    if (activity is MainActivity) {
                        // Built fresh on each click from the view model's current foryou token,
                        // with the other two arguments zeroed.
                        val load = LoadParamBean(fragment.viewModel.foryouToken, 0, 0L)
                        // pushGroup 4 goes to the most-discussed detail and skips the
                        // Home_RecommendNews_Click log; every other value takes the regular news
                        // detail.
                        if (any.pushGroup == 4) {
                            NewsDetailNavigator.openMostDiscussed(
                                fragment.requireActivity(),
                                any,
                                load
                            )
                        } else {
                            Analytics.logEvent("Home_RecommendNews_Click")
                            NewsDetailNavigator.openNews(
                                fragment.requireActivity(),
                                any,
                                bean = load
                            )
                        }
                    }
                } else {
                    HotNewsActivity.launch(fragment.requireActivity(), "ForYou")
                }
            }
            ClickType.CLICK_USER_CONTENT_SUBJECT -> {
                if (any !is SubjectResp) return
                // The subject id is widened to Long, and a null subject name becomes an empty
                // string.
                SubjectNewsActivity.start(
                    fragment.requireActivity(),
                    any.id.toLong(),
                    any.subjectName ?: ""
                )
            }
            // Post media and news media both open the media home by mediaId; they differ only in
            // the payload type they accept.
            ClickType.USER_POST_MEDIA -> {
                if (any !is NewsMedia) return
                MediaHomeActivity.start(fragment.requireActivity(), any.mediaId)
            }
            ClickType.USER_NEWS_MEDIA -> {
                if (any !is News) return
                MediaHomeActivity.start(fragment.requireActivity(), any.mediaId)
            }
            ClickType.CLICK_NEW_LIST_COMMENT -> {
                if (any !is News) return
                // The comment list is keyed by both object type and news id, not the id alone.
                CommentListActivity.start(
                    fragment.requireActivity(),
                    any.objType,
                    any.newsId
                )
            }
            // The three tag kinds are checked independently, and a payload matching none of them
            // does nothing. Keyword and area tags both open search with source 3, while category
            // tags open the preference screen for that category.
            ClickType.TAG -> {
                if (any is FeedTag.NormalTag) {
                    Analytics.logEventParams(
                        "Tag_Module_Click",
                        "Type", "KeyWord",
                        "From", "ForYou"
                    )
                    SearchActivity.start(
                        fragment.requireActivity(),
                        3,
                        any.tag
                    )
                }
                if (any is FeedTag.AreaTag) {
                    Analytics.logEventParams(
                        "Tag_Module_Click",
                        "Type", "CityTag",
                        "From", "ForYou"
                    )
                    // Area tags search by the keyword's display name rather than a raw tag string.
                    SearchActivity.start(
                        fragment.requireActivity(),
                        3,
                        any.keyWord.getShowName()
                    )
                }
                if (any is FeedTag.CategoryTag) {
                    Analytics.logEventParams(
                        "Tag_Module_Click",
                        "Type", "Classification",
                        "From", "ForYou"
                    )
                    PreferenceActivity.startActivity(
                        fragment.requireActivity(),
                        any.categoryId
                    )
                }
            }
            ClickType.SWITCH_LOCATION -> {
                // Removes the location prompt item from the current list through the fragment;
                // does nothing without an adapter or for another payload type.
                if (any is NewsModel.ForyouLocationItem) {
                    val list = fragment.adapter?.currentList ?: return
                    fragment.removeItem(any, list)
                }
            }
            ClickType.OPEN_NOTIFICATION_SETTINGFORYOU -> {
                // A null notice manager makes this click a no-op.
                fragment.noticeManager?.handleClick()
            }
            ClickType.CLICK_FORYOU_TOP -> {
                val news = any as News
                // 系统推荐
                if (view.tag as? Boolean == true) {
                    RecommendModuleActionEvent.onEvent(
                        "foryou",
                        "top",
                        "click",
                        news
                    )
                    Analytics.logEventParam(
                        "TopNews_Click",
                        "From", "Foryou"
                    )
                }
                val load = LoadParamBean(fragment.viewModel.foryouToken, 0, 0L)
                // Unlike CLICK_NEW, this branch neither marks the item read nor checks the hosting
                // activity before navigating.
                NewsDetailNavigator.launchDetail(
                    fragment.requireActivity(),
                    news.id,
                    news.newsId,
                    null,
                    null,
                    "TopNews_New",
                    0,
                    true,
                    -1,
                    load,
                    forceType = "foryou"
                )
            }
            ClickType.REQUEST_LOCATION_PERMISSION -> {
                // The payload type and the current list are both required before asking for coarse
                // location. The callback is given the fragment, the item and the list captured at
                // click time.
                if (any !is NewsModel.ForyouLocationItem) return
                val list = fragment.adapter?.currentList ?: return
                val permissionRequest = PermissionRequest(fragment.activity)
                permissionRequest.addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                permissionRequest.request(ForYouLocationPermissionCallback(fragment, any, list))
            }
            // A News payload opens the trend detail through openByUpEvent, and a String payload is
            // searched as a related query with source 6. Any other payload is ignored.
            ClickType.CLICK_FORYOU_DAILY_TRENDS -> {
                if (any is News) {
                    RecommendModuleActionEvent.onEvent(
                        "foryou",
                        "google_trend",
                        "click",
                        any
                    )
                    val load = LoadParamBean(fragment.viewModel.foryouToken, 0, 0L)
                    NewsDetailNavigator.openByUpEvent(
                        fragment.requireActivity(),
                        "GoogleTrend",
                        any,
                        load
                    )
                } else
                    if (any is String) {
                        Analytics.logEvent("GoogleTrend_SearchRelated_Click")
                        val fromSearchRelate = 6
                        SearchActivity.start(
                            fragment.requireActivity(), fromSearchRelate,
                            any
                        )
                    }
            }
            // Same shape as the daily trends branch, but it uses openByUpEventFrom and search
            // source 7, and its related terms arrive as a list that is joined before searching.
            ClickType.CLICK_FORYOU_TIME_TRENDS -> {
                when (any) {
                    is News -> {
                        RecommendModuleActionEvent.onEvent(
                            "foryou",
                            "google_trend",
                            "click",
                            any
                        )
                        val load = LoadParamBean(fragment.viewModel.foryouToken, 0, 0L)
                        NewsDetailNavigator.openByUpEventFrom(
                            fragment.requireActivity(),
                            "GoogleTrend",
                            any,
                            load
                        )
                    }
                    is List<*> -> {
                        // The list is searched only when every element is a String, so a mixed
                        // list is ignored; an empty list passes all() and searches an empty
                        // string.
                        if (any.all { it is String }) {
                            val buffer = StringBuffer()
                            // Joins the elements with a middle dot, so ["a", "b", "c"] becomes
                            // "a·b·c".
                            any.forEachIndexed { index, data ->
                                if (index == 0) {
                                    buffer.append(data)
                                } else {
                                    buffer.append("\u00B7")
                                    buffer.append(data)
                                }
                            }
                            Analytics.logEvent("GoogleTrend_SearchRelated_Click")
                            val fromSearchRelate = 7
                            SearchActivity.start(
                                fragment.requireActivity(), fromSearchRelate,
                                "$buffer"
                            )
                        }
                    }
                }
            }
            ClickType.CLICK_HOT_WORDS -> {
                // Only HotSearchTermsKeyWord payloads are handled; their keywords are searched
                // with source 5.
                when (any) {
                    is HotSearchTermsKeyWord -> {
                        Analytics.logEventParam(
                            "HotKeyWords_Click",
                            "From", "Foryou"
                        )
                        SearchActivity.start(
                            fragment.requireActivity(),
                            5,
                            any.keywords
                        )
                    }
                }
            }
            ClickType.GO_TO_FORYOU -> {
                // Posts SwitchNavBottomEvent(1) on the shared bus, keyed by the event class name;
                // when get() returns null, nothing is sent.
                SwitchNavBottomEvent(1).also {
                    EventBusHolder.get()?.post(false, SwitchNavBottomEvent::class.java.name, it)
                }
            }
            ClickType.CLICK_NEW_HOT_COMMENT -> {
                // Hard cast as in CLICK_NEW. Read is set before the MainActivity check.
                val news = any as News
                // Unlike CLICK_NEW, the HotCommentNews_Click log is sent only under MainActivity,
                // and the destination is always the most-discussed detail.
                RecommendModuleActionEvent.onEvent(
                    "foryou",
                    "hot_comment",
                    "click",
                    news
                )
                news.isRead = 1
                val activity = fragment.activity
                if (activity is MainActivity) {
                    Analytics.logEventParam(
                        "HotCommentNews_Click",
                        "From", "Foryou"
                    )
                    val load = LoadParamBean(fragment.viewModel.foryouToken, 0, 0L)
                    NewsDetailNavigator.openMostDiscussed(
                        fragment.requireActivity(),
                        news,
                        load
                    )
                }
            }
            ClickType.CLICK_POLICY_RECOMMEND_NEW -> {
                // Needs a News payload, and skips analytics, the read flag and the host check.
                val news = any as News
                NewsDetailNavigator.openPolicy(fragment.requireActivity(), news)
            }
            else -> {
            }
        }
    }
}
