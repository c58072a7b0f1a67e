/*
 * Acts for three callers: an event-store cursor operation, a swipe-refresh listener for the follow
 * feed, and a listener-set event that reports track changes. There is no kind field, so an
 * instance serves only the interface whose expected target type it was built with.
 */
package app.callbacks2

import android.database.Cursor
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import feed.follow.FollowFragment
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.util.ListenerSet
import app.support.Analytics
import com.localnews.android.telrenia.kr.R
import eventstore.EventStore

class FollowRefreshCallback(
    val target: Any,
) : ListenerSet.Event<Any?>, EventStore.Operation<Any?, Any?>, SwipeRefreshLayout.OnRefreshListener {

    override fun apply(o: Any?): Any? {
        val store = target as SQLiteEventStore
        val cursor = o as Cursor
        // For each row, the integer in column 0 and the string in column 1 are recorded as a
        // MESSAGE_TOO_OLD drop; an empty cursor records nothing.
        while (cursor.moveToNext()) {
            val i = cursor.getInt(0)
            val text = cursor.getString(1)
            store.recordLogEventDropped(i.toLong(), LogEventDropped.Reason.MESSAGE_TOO_OLD, text)
        }
        return null
    }

    override fun onRefresh() {
        val follow = target as FollowFragment
        val index = FollowFragment.INITIAL_INDEX
        follow.requestRefresh()
        // The From parameter is the localized follow tab label, so the logged value changes with
        // the app language.
        Analytics.analyticsInstance.logEventWithParam("Sum_Refresh_Click", "From", follow.getString(R.string.App_Home_Follow))
    }

    override fun invoke(o: Any) {
        val tracks = target as Tracks
        (o as Player.Listener).onTracksChanged(tracks)
    }
}
