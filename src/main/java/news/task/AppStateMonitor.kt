package news.task

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.telrenia.android.localnews.model.NewsMedia
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext

/**
 * Keeps listeners that run each time the app comes to the foreground; one added after the user
 * info has loaded (the first refresh) also runs at once.
 */
/** Also called as TaskManager (refresh after the user info loads). */
typealias TaskManager = AppStateMonitor

object AppStateMonitor : DefaultLifecycleObserver {
    fun interface AppStateListener {
        fun onStateChanged()
    }

    val scopeContext: CoroutineContext = Dispatchers.IO

    val instance: AppStateMonitor
        get() = this

    /** Media shown when the user follows none; null until set. */
    var defaultMedias: List<NewsMedia>? = null

    private val listeners = CopyOnWriteArrayList<AppStateListener>()
    private var observing = false
    @Volatile
    private var ready = false

    fun addListener(listener: AppStateListener) {
        listeners.add(listener)
        if (ready) listener.onStateChanged()
        Handler(Looper.getMainLooper()).post {
            if (!observing) {
                observing = true
                ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            }
        }
    }

    fun removeListener(listener: AppStateListener) {
        listeners.remove(listener)
    }

    override fun onStart(owner: LifecycleOwner) = refresh()

    /** Runs the background tasks now, as when the app comes to the foreground. */
    fun refresh() {
        ready = true
        listeners.forEach { it.onStateChanged() }
    }
}
