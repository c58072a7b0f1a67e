package app.callbacks2

import android.database.Cursor
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import feed.follow.FollowFragment
import app.media.PlayerEvents
import app.media.TrackInfo
import app.support.Analytics
import com.localnews.android.telrenia.kr.R
import eventstore.EventStore
import listeners.ListenerRegistry
import metrics.DroppedEvent

class RefreshCallback2(
    val target: Any,
) : ListenerRegistry.Callback<Any?>, EventStore.Operation<Any?, Any?>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Every cursor row is recorded as dropped with reason MESSAGE_TOO_OLD, column 0 giving the int
     * and column 1 the text. Always returns null.
     */
    override fun apply(o: Any?): Any? {
        val store = target as EventStore
        val cursor = o as Cursor
        val encoding = EventStore.defaultEncoding
        while (cursor.moveToNext()) {
            val i = cursor.getInt(0)
            val text = cursor.getString(1)
            store.recordDropped(i, DroppedEvent.Reason.MESSAGE_TOO_OLD, text)
        }
        return null
    }

    /**
     * Requests a refresh, then logs the click with the follow tab's label as its source.
     */
    override fun onRefresh() {
        val follow = target as FollowFragment
        val index = FollowFragment.INITIAL_INDEX
        follow.requestRefresh()
        Analytics.analyticsInstance.logEventWithParam("Sum_Refresh_Click", "From", follow.getString(R.string.App_Home_Follow))
    }

    override fun invoke(o: Any?) {
        val trackInfo = target as TrackInfo
        (o as PlayerEvents.Listener).onTrackInfoChanged(trackInfo)
    }
}
