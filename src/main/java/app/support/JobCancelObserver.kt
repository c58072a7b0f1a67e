/*
 * Ties a coroutine Job to a lifecycle. Destroying the owner cancels the job, and pausing the owner
 * starts it if it is not active.
 */
package app.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

class JobCancelObserver(private val job: Job) : LifecycleEventObserver {

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_DESTROY -> {
        job.cancel()
      }
      Lifecycle.Event.ON_PAUSE -> {
        // start only has an effect on a job that has not started yet. A cancelled or completed job
        // stays inactive.
        if (!job.isActive) {
          job.start()
        }
      }
      else -> {
        // Ignore
      }
    }
  }
}
