package app.callbacks2

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.messaging.WakefulIntents
import app.player.PlaybackControl
import app.playback.ListenerHub
import app.readnews.ReadNewsFragment
import app.sync.SyncGuard
import app.transport.runner.SchedulingInitializer

/** Shared callback for a single [target]. */
class TaskCallback(private val target: Any) : ListenerHub.Event<Any?>, SyncGuard.Callback<Any?>, OnCompleteListener<Void?>, SwipeRefreshLayout.OnRefreshListener {

    override fun onComplete(task: Task<Void?>) {
        // Runs once the task finishes, whatever its outcome. Target must be the Intent to
        // complete.
        WakefulIntents.complete(target as Intent)
    }

    override fun invoke(listener: Any?) {
        // Both values come from the same binding, so listeners get a consistent pair.
        val playbackInfo = target as IncludedControlsBinding
        (listener as PlaybackControl.EventListener).onPlayerStateChanged(playbackInfo.playWhenReady, playbackInfo.playbackState)
    }

    override fun onRefresh() {
        (target as ReadNewsFragment).viewModel.refresh()
    }

    override fun execute(): Any? {
        val initializer = target as SchedulingInitializer
        // Schedules each active context with 1. If none are active, nothing is scheduled.
        for (context in initializer.store.loadActiveContexts()) {
            initializer.scheduler.schedule(context, 1)
        }
        // The result carries nothing and is always null.
        return null
    }
}
