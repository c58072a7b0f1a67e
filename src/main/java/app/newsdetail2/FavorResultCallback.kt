/*
 * Handles the result of a favorite toggle for the detail activity. A null result does nothing.
 * Otherwise it posts a non-sticky FavorNewsEvent if an event bus is held, sets the activity's
 * favor flag, records the matching interaction and shows a success or cancel message.
 */
package app.newsdetail2

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.support.showMessage

class FavorResultCallback(val activity: NewsDetailActivity) : Function1<Int?, Unit> {
    override fun invoke(result: Int?) {
        result?.apply {
            // The event always carries 1, whether the item was favorited or unfavorited.
            val event = FavorNewsEvent(1)
            (EventBusHolder.instance.value as EventBusCore?)?.postEvent(
                isStick = false,
                FavorNewsEvent::class.java.name,
                event
            )
            // Only exactly 1 counts as favorited; any other non-null value, such as 0, takes the
            // unfavorite branch.
            activity.isFavor = this == 1
            if (activity.isFavor) {
                NewsEvent.onNewsEvent(activity.news, NewsInterActiveEnum.ActionFavorites)
                showMessage(activity.getString(R.string.App_Favor_Success))
            } else {
                NewsEvent.onNewsEvent(activity.news, NewsInterActiveEnum.ActionNotFavorites)
                showMessage(activity.getString(R.string.App_CancelCollected))
            }
        }
    }
}
