package app.room

import android.graphics.SurfaceTexture
import androidx.room.InvalidationTracker as TableTracker
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView

// Shared runnable. Kind 0 tells the tracker's observers (other than the helper's
// own listener) which tables changed; any other kind hands a surface texture to the view.
class DispatchTask(
    val owner: Any?,
    val payload: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val helper = owner as CommentActionHelper
                val tables = payload as Array<out String>
                val tracker = helper.tracker
                // Observers get a copy of the table names, so one observer changing the array
                // cannot affect the caller's array or what later observers receive.
                val tableNames = tables.copyOf()
                // Iteration holds the map's lock, so observers cannot be added or removed
                // mid-loop.
                synchronized(tracker.observerMap) {
                    val it: Iterator<Map.Entry<TableTracker.Observer, TableTracker.ObserverWrapper>> =
                        tracker.observerMap.iterator()
                    while (it.hasNext()) {
                        val entry = it.next()
                        if (entry.key !is CommentActionHelper.Listener) {
                            entry.value.notifyTables(tableNames)
                        }
                    }
                }
            }
            else -> {
                val view = owner as SphericalGLSurfaceView?
                SphericalGLSurfaceView.a(view, payload as SurfaceTexture?)
            }
        }
    }
}
