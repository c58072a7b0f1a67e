/*
 * Routes each click from the follow feed by its click type to a screen launch, a view model call
 * or a list edit. Taps that isDoubleTap reports as repeated are dropped before any branch runs.
 * Branches that read the data as News or NewsMedia check its type first and do nothing on a
 * mismatch. The news click is the exception: it casts directly and throws on other data.
 */
package feed.follow

import android.view.View
import app.analytics.ClickType
import app.support.Analytics
import app.support.isDoubleTap
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.SwitchNewTabEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.me.follow.FollowedMediaActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity
import app.newsdetail2.NewsDetailNavigator

class FollowItemClickHandler(private val fragment: FollowFragment) : (View, Any, ClickType) -> Unit {
    override fun invoke(view: View, data: Any, type: ClickType) {
        if (isDoubleTap()) return
        when (type) {
            ClickType.DISCOVERY_MORE -> {
                DiscoveryMediaActivity.launch(fragment.activity)
            }
            ClickType.FOLLOW_TC_ENTER_CLICK -> {
                FollowedMediaActivity.start(fragment.requireActivity(), "Following")
            }
            ClickType.MEDIA_LOGO -> {
                if (data is News) {
                    MediaHomeActivity.start(fragment.requireActivity(), data.mediaId)
                }
            }
            ClickType.CLEAR_NOTICE -> {
                // noticeManager may be null, in which case nothing happens.
                fragment.noticeManager?.hide()
            }
            ClickType.CLICK_NEW -> {
                val news = data as News
                // The news is marked read before the host check, so it is marked even when no
                // detail screen opens.
                news.isRead = 1

                if (fragment.activity is MainActivity) {
                    Analytics.logEvent("Home_Follow_News_Click")
                    fragment
                        .launcher
                        ?.launch(
                            NewsDetailNavigator.NewsDetailInput()
                                .apply {
                                    upEventFrom = "Follow"
                                    newsAutoId = news.id
                                    newsId = news.newsId
                                    // The page index comes from the latest load result set by the
                                    // data observer.
                                    loadParam = LoadParamBean("", fragment.pageIndex, 0L)
                                })
                }
            }
            ClickType.MEDIA_ITEM_SHOW_REASON -> {
                if (data is News) {
                    // Passes the news item's current followed state to the view model's
                    // followMedia.
                    fragment.getFollowViewModel().followMedia(data.mediaId, data.followed, 1)
                }
            }
            ClickType.MEDIA_ITEM_FOLLOW -> {
                if (data is NewsMedia) {
                    MediaHomeActivity.start(fragment.requireActivity(), data.mediaId)
                }
            }
            ClickType.APP_UPDATE_VIEW -> {
                // The new-tab event is posted before the list edit below, and whether or not that
                // edit runs.
                val event = SwitchNewTabEvent()
                (EventBusHolder.instance.get() as EventBusCore?)
                    ?.post(false, SwitchNewTabEvent::class.java.name, event)

                if (fragment.isAdded) {
                    try {
                        // Works on a copy because the adapter's current list is read-only;
                        // submitting the copy drops the hint header.
                        val data = ArrayList(fragment.adapter.currentList)
                        // An empty list makes data[0] throw, which the catch below absorbs,
                        // leaving the list as it was.
                        if (data[0] is NewsModel.HintHeadItem) {
                            data.removeAt(0)
                            fragment.adapter.submitList(data)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            ClickType.FOLLOW_ITEM_FOLLOW -> {
                // Opens the same discovery screen as DISCOVERY_MORE.
                DiscoveryMediaActivity.launch(fragment.activity)
            }
            ClickType.NEWS_LIST_COMMENTS -> {
                if (data is News) {
                    CommentListActivity.start(
                        fragment.requireActivity(),
                        data.objType,
                        data.newsId
                    )
                }
            }
            else -> {
            }
        }
    }
}
