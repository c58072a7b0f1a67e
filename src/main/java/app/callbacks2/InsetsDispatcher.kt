/*
 * Serves as a window-insets listener that tracks status-bar height, as a swipe-refresh listener
 * for comment or search lists chosen by kind, and as a listener-set event that reports playback
 * state.
 */
package app.callbacks2

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.media3.common.Player
import app.news.search.SearchNewsFragment
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import insets.StatusBarWatcher
import viewcompat.InsetsListener

class InsetsDispatcher(
    val target: Any,
    val kind: Int,
) : androidx.media3.common.util.ListenerSet.Event<Any?>, SwipeRefreshLayout.OnRefreshListener, InsetsListener {

    override fun onInsets(view: View?, insets: androidx.core.view.b_2): androidx.core.view.b_2 {
        val watcher = target as StatusBarWatcher
        val top = insets.a.h().b
        val state = watcher.screenState
        // The value read from the insets is compared with the stored status-bar height. A change
        // is logged with the old and new values and then stored; an unchanged height logs nothing.
        if (state.statusBarHeight != top) {
            state.getLogger().log(android.support.v4.media.b_2.c("System--StatusBar---old-(").append(watcher.screenState.statusBarHeight).append("),new-(")
                .append(top).append("))").toString())
            watcher.screenState.statusBarHeight = top
        }
        // The same insets object is returned, so every listener after this one sees the same
        // values.
        return insets
    }

    override fun onRefresh() {
        when (kind) {
            // kind 1 reloads comments; any other kind schedules a search load.
            1 -> {
                val fragment = target as CommentListFragment
                val companion = CommentListFragment.Companion
                fragment.loadComments(true)
            }
            else -> {
                val fragment = target as SearchNewsFragment
                val source = SearchNewsFragment.UNSET_SOURCE
                fragment.scheduleLoad()
            }
        }
    }

    override fun invoke(o: Any) {
        val snapshot = target as PlaybackSnapshot
        (o as Player.Listener).onPlaybackStateChanged(snapshot.playbackState)
    }
}
