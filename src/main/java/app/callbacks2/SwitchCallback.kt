package app.callbacks2

import com.google.android.exoplayer2.util.ListenerSet
import com.telrenia.android.localnews.ui.blog.BlogGroupActivity
import com.telrenia.android.localnews.ui.me.follow.FollowedMediaActivity
import androidx.media3.common.Player
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import app.topic.TopicNewsFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Shared callback whose behaviour is chosen by [kind]. */
class SwitchCallback(private val target: Any, private val kind: Int) : androidx.media3.common.util.ListenerSet.Event<Any?>, SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<Any?>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Valid only when target is an EventStore. Any other target makes the cast throw.
     */
    override fun execute(): Any? = (target as EventStore).cleanUp()

    override fun invoke(listener: Any) {
        // Kind 0 needs a Player target and a Player.Listener listener.
        // SDK branches that call library internals are left out.
        when (kind) {
            0 -> (listener as Player.Listener).onTracksChanged((target as Player).currentTracks)
        }
    }

    override fun onRefresh() {
        // Only kinds 3 and 4 pick an activity. Every other kind treats target as a
        // TopicNewsFragment.
        when (kind) {
            3 -> (target as BlogGroupActivity).loadData()
            4 -> (target as FollowedMediaActivity).viewModel.getFollowed()
            else -> (target as TopicNewsFragment).scheduleRefresh()
        }
    }
}
