package app.room

import android.graphics.SurfaceTexture
import androidx.room.InvalidationTracker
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
                val tracker = owner as InvalidationTracker
                val tables = payload as Array<out String>
                // The tracker notifies each local observer under its map lock; remote observers
                // are skipped.
                tracker.notifyObserversByTableNames(*tables)
            }
            else -> {
                val view = owner as SphericalGLSurfaceView?
                SphericalGLSurfaceView.a(view, payload as SurfaceTexture?)
            }
        }
    }
}
