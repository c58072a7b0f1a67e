/*
 * Routes taps from the offline news list. A bottom tap finishes the activity and posts a
 * SwitchNavBottomEvent(0) and a MoreNewsEvent. A comment tap opens that News item's comment list.
 * Any other tap on a News item marks it read and opens its detail. When the auto-delete setting
 * allows, that tap also deletes the item from offline storage in the background.
 */
package app.news.offline

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.core.eventbus.MoreNewsEvent
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.news.offline.OfflineNewsActivity
import com.tencent.mmkv.MMKV
import app.newsdetail2.NewsDetailNavigator
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.launch
import app.support.AppDispatchers
import app.support.isDoubleTap

class ClickHandler(private val activity: OfflineNewsActivity) : (View, Any, ClickType) -> Unit {

    override fun invoke(view: View, data: Any, clickType: ClickType) {
        // Taps that isDoubleTap reports as double taps are ignored entirely.
        if (!isDoubleTap()) {
            if (clickType == ClickType.CLICK_BOTTOM) {
                activity.finish()
                EventBusHolder.instance.get()
                    ?.post(false, SwitchNavBottomEvent::class.java.name, SwitchNavBottomEvent(0))
                EventBusHolder.instance.get()
                    ?.post(false, MoreNewsEvent::class.java.name, MoreNewsEvent())
            } else if (clickType == ClickType.CLICK_NEW_LIST_COMMENT) {
                if (data is News) {
                    CommentListActivity.start(
                        activity,
                        data.objType,
                        data.newsId
                    )
                }
            } else if (data is News) {
                // The auto-delete setting defaults to true when unset. If the read throws, it
                // gives false, so nothing is deleted.
                val needDel = try {
                    MMKV.defaultMMKV().decodeBool(AutoDeleteSwitchListener.KEY, true)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
                if (needDel) {
                    // The view model and id are captured before launching, so the coroutine on
                    // AppDispatchers.scope refers only to them. The delete is not awaited, so
                    // navigation proceeds at once.
                    val viewModel = activity.viewModel
                    val newsId = data.newsId
                    AppDispatchers.scope.launch {
                        DeleteNewsCoroutine(viewModel = viewModel, newsId = newsId).run()
                    }
                    data.newsId
                    data.id
                }
                // The in-memory item is marked read before it is handed to openNews with forceType
                // "foryou".
                data.isRead = 1
                NewsDetailNavigator.openNews(activity, news = data, forceType = "foryou")
            }
        }
    }
}
