/*
 * Implements four callback interfaces for a single untyped target, with no kind switch. Each
 * override casts target to its own type, so only the methods that match the target can be called
 * without a ClassCastException.
 */
package app.callbacks2

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.messaging.WakefulIntents
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import app.readnews.ReadNewsFragment
import app.transport.runner.SchedulingInitializer

/** Shared callback for a single [target]. */
class TaskCallback(private val target: Any) : ListenerSet.Event<Any?>, SynchronizationGuard.CriticalSection<Any?>, OnCompleteListener<Void?>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The wakeful intent is completed whatever the task's outcome.
     */
    override fun onComplete(task: Task<Void?>) {
        WakefulIntents.complete(target as Intent)
    }

    override fun invoke(listener: Any) {
        // Both values come from the same player, so listeners get a consistent pair.
        val player = target as Player
        (listener as Player.Listener).onPlayerStateChanged(player.playWhenReady, player.playbackState)
    }

    override fun onRefresh() {
        (target as ReadNewsFragment).viewModel.loadReadNews()
    }

    override fun execute(): Any? {
        val initializer = target as SchedulingInitializer
        // Each active context from the store is passed to the scheduler. If there are none,
        // nothing is scheduled and null is still returned.
        for (context in initializer.store.loadActiveContexts()) {
            initializer.scheduler.schedule(context, 1)
        }
        return null
    }
}
