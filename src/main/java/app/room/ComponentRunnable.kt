/*
 * Runnable dispatching on caseId to one of five unrelated actions; target is cast to the type each
 * case expects, so a target that does not match its id fails at the cast.
 */
package app.room

import ads.WaterfallLoader
import app.popup.PostSuccessTipPopup
import app.popup.dismissPostSuccess
import com.appsflyer.internal.AFd1fSDK
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ComponentRunnable(
    private val target: Any?, 
    private val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            // Sends the holder's own sql and bind arguments to the QueryCallback it holds as
            // database.
            0 -> (target as RoomDatabaseHolder).let { it.database.onQuery(it.sql, it.bindArgs) }
            1 -> (target as com.applovin.exoplayer2.ui.f_2).b()
            2 -> AFd1fSDK.a(target as AFd1fSDK?)
            3 -> {
                val popup = target as PostSuccessTipPopup
                // MainScope dispatches to the main thread, so run returns before the dismiss
                // coroutine starts.
                MainScope().launch { popup.dismissPostSuccess() }
            }
            else -> {
                val loader = target as WaterfallLoader
                // Ends the loader by clearing loading and setting finished before the text call
                // that follows.
                loader.loading.set(false)
                loader.finished.set(true)
                androidx.emoji2.text.n_2.a(
                    StringBuilder().append("["), loader.id,
                    "] 50s后直接结束瀑布流", "algorithm"
                )
            }
        }
    }
}
