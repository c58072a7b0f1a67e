package task

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs action on the given looper's thread (the main thread when null), and again every
 * INTERVAL_MS after each run, from start() until stop() or until the lifecycle given to start()
 * is destroyed.
 */
class LoopTask(val name: String, private val action: () -> Unit, looper: Looper?) : LifecycleEventObserver {
    private val handler = Handler(looper ?: Looper.getMainLooper())

    private val loop = object : Runnable {
        override fun run() {
            action()
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun start(lifecycle: Lifecycle? = null) {
        handler.removeCallbacks(loop)
        if (lifecycle != null) {
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
            lifecycle.addObserver(this)
        }
        handler.post(loop)
    }

    fun stop() {
        handler.removeCallbacks(loop)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            stop()
        }
    }

    companion object {
        const val INTERVAL_MS = 1000L
    }
}
