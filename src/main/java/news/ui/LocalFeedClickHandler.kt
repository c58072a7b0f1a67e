/*
 * Routes clicks from a LocalNewsFragment's local feed to screens, analytics events and list edits,
 * chosen by ClickType. Most branches check the payload's type first and do nothing on a mismatch,
 * and types not listed fall through to a no-op. Detail screens open through the fragment's
 * permissionLauncher with a NewsDetailInput that carries a source label, both news ids and the
 * location helper's pendingKey. List edits read the adapter's current list and submit a changed
 * one, and the location-grant path hands that list to LocationPermissionCallback.
 */
package news.ui

import android.view.View

import com.telrenia.android.localnews.core.eventbus.SwitchNewTabEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.blog.BlogGroupActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.home.PreferenceActivity
import com.telrenia.android.localnews.ui.home.coupon.CouponActivity
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity

import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.analytics.ClickType
import kotlin.jvm.internal.Lambda
import app.city.CityLocator
import app.newsdetail2.NewsDetailNavigator
import permission.PermissionRequest
import app.adapter.FeedTag
import app.support.Analytics
import ui.LocalNewsFragment

class LocalFeedClickHandler(private val fragment: LocalNewsFragment) :
    Lambda<Unit>(3), (View, Any, ClickType) -> Unit {

    override fun invoke(view: View, any: Any, type: ClickType) {
        when (type) {
            ClickType.CLICK_LOCATION_LICENSE_TO_SETTINGS -> {
                // Passes the same argument that the CLICK_SUBSCRIBE_AREA branch uses.
                LocationActivity.start(fragment.requireActivity(), 1)
            }

            // Both weather entries log one event and open weather details for the city CityLocator
            // reports at click time, labelled "Local".
            ClickType.CLICK_LOCAL_ENTRANCE_WEATHER, ClickType.CLICK_HEADER_WEATHER -> {
                Analytics.trackEvent("Home_Local_Weather_Click")
                WeatherDetailActivity.start(
                    fragment.requireActivity(),
                    CityLocator.currentCity(),
                    "Local"
                )
            }

            // Both coupon entries share one analytics event and one destination.
            ClickType.CLICK_LOCAL_ENTRANCE_COUPON, ClickType.CLICK_LOCAL_COUPON -> {
                Analytics.trackEvent("Home_Local_Coupon_Click")
                CouponActivity.start(fragment.requireActivity())
            }

            // A null subjectName becomes an empty string before the subject screen starts.
            ClickType.CLICK_LOCATION_SERVICE_ITEM -> if (any is SubjectResp) {
                SubjectNewsActivity.start(
                    fragment.requireActivity(),
                    any.subjectId,
                    any.subjectName ?: ""
                )
            }

            // Closing or declining the location card removes that item through
            // LocalNewsFragment.removeItem; with no adapter the return leaves invoke early.
            ClickType.CLICK_FOR_YOU_LOCAL_CLOSE, ClickType.CLICK_LOCATION_NO -> {
                if (any is NewsModel.ForyouLocationItem) {
                    val adapter = fragment.adapter ?: return
                    LocalNewsFragment.removeItem(fragment, any, adapter.currentList)
                }
            }

            // Opens details only when the fragment is hosted by MainActivity; both analytics calls
            // run before the launcher check, so the click is logged even when permissionLauncher
            // is null and nothing opens.
            ClickType.CLICK_LOCAL -> {
                if (any is News) {
                    if (fragment.activity is MainActivity) {
                        Analytics.trackEvent("Local_LocationNews_Click")
                        RecommendModuleActionEvent.onEvent("local", "feed", "click", any)

                        val launcher = fragment.permissionLauncher
                        if (launcher != null) {
                            val input = NewsDetailNavigator.NewsDetailInput().apply {
                                upEventFrom = "Local"
                                newsAutoId = any.id
                                newsId = any.newsId
                                // The local list's page token, as the follow-city feed passes its own.
                                loadParam = LoadParamBean(fragment.locationHelper.pendingKey, 0, 0L)
                            }
                            launcher.launch(input)
                        }

                    }
                }
            }

            // Same flow as CLICK_LOCAL, but it is logged as LocalTop with the current city's
            // adminCode as the State value and sent as "top" to RecommendModuleActionEvent.
            ClickType.CLICK_LOCAL_TOP -> {
                if (any is News) {
                    if (fragment.activity is MainActivity) {
                        var adminCode = CityLocator.currentCity().adminCode
                        Analytics.trackEvent("LocalTop_Click", "State", adminCode)
                        RecommendModuleActionEvent.onEvent("local", "top", "click", any)
                        val launcher = fragment.permissionLauncher
                        if (launcher != null) {
                            val input = NewsDetailNavigator.NewsDetailInput().apply {
                                upEventFrom = "LocalTop"
                                newsAutoId = any.id
                                newsId = any.newsId
                                loadParam = LoadParamBean(fragment.locationHelper.pendingKey, 0, 0L)
                            }
                            launcher.launch(input)
                        }
                    }
                }
            }

            // Asks for coarse location; LocationPermissionCallback gets the clicked item and the
            // adapter's list as read here, and it handles the result. A null adapter returns
            // early, before any request.
            ClickType.CLICK_LOCATION_LICENSE_TO_GRANT, ClickType.CLICK_LOCATION_YES -> {
                if (any is NewsModel.ForyouLocationItem) {//本地授权
                    val adapter = fragment.adapter ?: return
                    val curData = adapter.currentList
                    val permissionRequest = PermissionRequest(fragment.activity)
                    permissionRequest.addPermission("android.permission.ACCESS_COARSE_LOCATION")
                    permissionRequest.request(LocationPermissionCallback(fragment, any, curData))
                }
            }

            ClickType.CLICK_SUBSCRIBE_AREA -> { // 本地城市
                LocationActivity.start(fragment.requireActivity(), 1)
            }

            // Both blog entries log the same event with From set to Local_List and open the blog
            // group screen.
            ClickType.CLICK_NEWSMODULE_TO_BLOG, ClickType.CLICK_BLOG_RECOMMEND_MORE -> {
                Analytics.trackEvent("LocationBlog_Click", "From", "Local_List")
                BlogGroupActivity.launch(fragment.requireActivity())
            }

            // The tag's subtype picks the target: normal and area tags open search with the tag
            // text or the keyword's display name, and category tags open preferences for that
            // category. Each logs Tag_Module_Click with its own Type value.
            ClickType.CLICK_FOR_YOU_MODULE_TO_TAG -> {//城市标签等
                if (any is FeedTag.NormalTag) {
                    Analytics.trackEvent(
                        "Tag_Module_Click", "Type", "KeyWord", "From", "Local"
                    )
                    SearchActivity.start(
                        fragment.requireActivity(), 3, any.tag
                    )
                }
                if (any is FeedTag.AreaTag) {
                    Analytics.trackEvent(
                        "Tag_Module_Click", "Type", "CityTag", "From", "Local"
                    )
                    SearchActivity.start(
                        fragment.requireActivity(),
                        3,
                        any.keyWord.getShowName()
                    )
                }
                if (any is FeedTag.CategoryTag) {
                    Analytics.trackEvent(
                        "Tag_Module_Click", "Type", "Classification", "From", "Local"
                    )
                    PreferenceActivity.startActivity(fragment.requireActivity(), any.categoryId)
                }
            }

            // Opens the comment list for the news item's objType and newsId.
            ClickType.CLICK_COMMENT -> if (any is News) {
                CommentListActivity.start(
                    fragment.requireActivity(),
                    any.objType,
                    any.newsId
                )
            }

            // Does nothing when noticeManager is null.
            ClickType.CLICK_FOR_YOU_REFRESH -> fragment.noticeManager?.refresh()

            ClickType.CLICK_MEDIA -> if (any is News) {
                MediaHomeActivity.start(
                    fragment.requireActivity(),
                    any.mediaId
                )
            }

            // Posts a SwitchNewTabEvent keyed by its class name when an event bus exists. Then, if
            // the fragment is attached, it drops a leading HintHeadItem from the list.
            ClickType.CLICK_SHOW_CITY -> {
                val event = SwitchNewTabEvent()
                val eventBus = EventBusHolder.get()
                if (eventBus != null) {
                    val name = SwitchNewTabEvent::class.java.name
                    eventBus.post(false, name, event)
                }
                val position = LocalNewsFragment.DEFAULT_POSITION
                if (fragment.isAdded) {
                    try {
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            // toMutableList makes a new list, so the submitted list is a different
                            // instance from currentList.
                            val list = adapter.currentList.toMutableList()
                            // On an empty list, list[0] throws; the catch below absorbs that and
                            // any other failure, prints the stack trace and leaves the list
                            // unchanged.
                            if (list[0] is NewsModel.HintHeadItem) {
                                list.removeAt(0)
                                adapter.submitList(list)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Logs the service's name as Type and opens it with the fragment's context instead of
            // its activity.
            ClickType.CLICK_LOCAL_SERVICE -> {
                if (any is LocalService) {
                    Analytics.trackEvent(
                        "Sum_Local_Service_Click", "Type", any.name
                    )
                    NewsLinkActivity.startLocalService(fragment.requireContext(), any)
                }
            }

            // Both blog-news entries open the News through NewsDetailNavigator.openBlog; the
            // policy case below uses openPolicy.
            ClickType.CLICK_LOCATION_NEWS_MORE_BLOG, ClickType.CLICK_LOCAL_BLOG_NEW -> {
                if (any is News) {
                    NewsDetailNavigator.openBlog(fragment.requireActivity(), any)
                }
            }

            ClickType.CLICK_LOCATION_NEWS_MORE_POLICY -> {
                if (any is News) {
                    NewsDetailNavigator.openPolicy(fragment.requireActivity(), any)
                }
            }

            else -> {}
        }
    }
}
