package app.callbacks2

import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.telrenia.android.localnews.ui.blog.BlogGroupActivity
import com.telrenia.android.localnews.ui.me.follow.SolraZoActivity
import app.player.PlaybackControl
import app.playback.ListenerHub
import app.storage.EventStorage
import app.sync.SyncGuard
import app.topic.TopicNewsFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Shared callback whose behaviour is chosen by [kind]. */
class SwitchCallback(private val target: Any, private val kind: Int) : ListenerHub.Event<Any?>, SyncGuard.Callback<Any?>, ListenerSet.Event<Any?>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Valid only when target is an EventStorage. Any other target makes the cast throw.
     */
    override fun execute(): Any? = (target as EventStorage).cleanUp()

    override fun invoke(listener: Any?) {
        // Kind 0 needs an IncludedControlsBinding target and a PlaybackControl listener. Every
        // other kind needs an AnalyticsListener.EventTime target.
        when (kind) {
            0 -> (listener as PlaybackControl.EventListener).onTracksInfoChanged((target as IncludedControlsBinding).trackSelectorResult.tracksInfo)
            else -> AnalyticsCollector.u(target as AnalyticsListener.EventTime, (listener as AnalyticsListener))
        }
    }

    override fun onRefresh() {
        // Only kinds 3 and 4 pick an activity. Every other kind treats target as a
        // TopicNewsFragment.
        when (kind) {
            3 -> (target as BlogGroupActivity).loadData()
            4 -> (target as SolraZoActivity).viewModel.refresh()
            else -> (target as TopicNewsFragment).scheduleRefresh()
        }
    }
}
