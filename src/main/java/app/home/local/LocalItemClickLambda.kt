/*
 * Sends clicks from the local news list to their targets, chosen by the ordinal of the click type.
 * The targets are the location, news detail, coupon, weather, comment, media home, local service
 * and subject screens, plus hiding the notice and switching tabs. Most branches check the item's
 * runtime type first and do nothing when it does not match. Branches that use requireActivity need
 * the fragment to be attached, because that call throws otherwise. Ordinals with no branch are
 * ignored.
 */
package app.home.local

import android.view.View
import app.analytics.ClickType
import app.city.CityLocator
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.SwitchNewTabEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.home.coupon.CouponActivity
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity

class LocalItemClickLambda(private val fragment: FollowNewsFragment) : (View, Any, ClickType) -> Unit {
    // Branches are keyed by the ordinal of the click type.
    override operator fun invoke(v: View, item: Any, type: ClickType): Unit {
        // Ordinals 3 and 55 open the same location screen with argument 1. Because the ordinal
        // depends on the order of the enum constants, reordering ClickType would send clicks to
        // different branches.
        when (type.ordinal) {
            3 -> {
                LocationActivity.start(fragment.requireActivity(), 1)
            }

            1 -> {
                if (item is News) {
                    // The detail screen opens only when the host is MainActivity. The click is
                    // tracked with the city id before anything else happens.
                    if (fragment.activity is MainActivity) {
                        Analytics.trackParam(
                            "Local_FollowNews_Click",
                            "City ID",
                            fragment.cityId
                        )
                        // The load parameters carry the view model's follow city token, two zero
                        // values and the fragment's current city id.
                        val loadParamBean =
                            LoadParamBean(fragment.viewModel.followCityToken, 0, 0L)
                        loadParamBean.cityId = fragment.cityId
                        // The launcher can be null; in that case the click is still tracked, but
                        // no screen opens.
                        val adapter = fragment.resultLauncher
                        adapter?.launch(NewsDetailNavigator.NewsDetailInput().apply {
                            this.upEventFrom = item.type
                            this.newsAutoId = item.id
                            this.newsId = item.newsId
                            this.loadParam = loadParamBean
                        })
                    }
                }
            }

            55 -> {
                LocationActivity.start(fragment.requireActivity(), 1)
            }

            34 -> {
                fragment.noticeManager?.hide()
            }

            26 -> {
                Analytics.track("Home_Local_Coupon_Click")
                CouponActivity.start(fragment.requireActivity())
            }

            13 -> {
                Analytics.track("Home_Local_Weather_Click")
                // The weather screen uses the city from CityLocator, not this fragment's cityId.
                WeatherDetailActivity.start(
                    fragment.requireActivity(),
                    CityLocator.currentCity(),
                    "Local"
                )
            }

            23 -> {
                if (item is News) {
                    // Comments are looked up by the item's object type together with its news id.
                    CommentListActivity.start(
                        fragment.requireActivity(),
                        item.objType,
                        item.newsId
                    )
                }
            }

            10 -> {
                if (item is News) {
                    MediaHomeActivity.start(
                        fragment.requireActivity(),
                        item.mediaId
                    )
                }
            }

            11 -> {
                val event = SwitchNewTabEvent()
                // The tab-switch event is posted only if the holder currently has a bus, and it is
                // posted before the list is edited.
                val eventBus = EventBusHolder.instance.get() as EventBusCore?
                eventBus?.post(false, SwitchNewTabEvent::class.java.name, event)
                // A detached fragment skips the list edit.
                if (fragment.isAdded) {
                    try {
                        val listAdapter = fragment.adapter
                        if (listAdapter != null) {
                            // A mutable copy is edited and then submitted again. If the list is
                            // empty, list[0] throws, and the catch below logs the exception.
                            val list = listAdapter.currentList.toMutableList()
                            // Drop the hint header shown at the top of the list
                            if (list[0] is NewsModel.HintHeadItem) {
                                list.removeAt(0)
                                listAdapter.submitList(list)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            24 -> {
                // Only LocalService items are handled. Their name is tracked, and the page opens
                // only if the fragment still has a context.
                if (item is LocalService) {
                    Analytics.trackParam("Sum_Local_Service_Click", "Type", item.name)
                    fragment.context?.let {
                        NewsLinkActivity.startLocalService(it, item)
                    }
                }
            }

            58 -> {
                // A missing subject name is passed as empty text.
                if (item is SubjectResp) {
                    SubjectNewsActivity.start(
                        fragment.requireActivity(),
                        item.subjectId, item.subjectName ?: ""
                    )
                }
            }

            else -> Unit
        }
    }
}
