package task

import android.os.Handler
import android.os.Looper

/**
 * Runs action on the given looper's thread (the main thread when null), and again every
 * INTERVAL_MS after each run, once start() is called.
 */
class LoopTask(val name: String, private val action: () -> Unit, looper: Looper?) {
    private val handler = Handler(looper ?: Looper.getMainLooper())

    private val loop = object : Runnable {
        override fun run() {
            action()
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun start() {
        handler.removeCallbacks(loop)
        handler.post(loop)
    }

    companion object {
        const val INTERVAL_MS = 1000L
    }
}
