/*
 * Serves two roles, chosen by which interface is called. On pull-to-refresh it hides the top
 * action, resets the list's scroll listener and reloads. As a listener-set event it passes the
 * stored playback error to each player listener.
 */
package app.adapters

import android.view.View
import androidx.media3.common.PlaybackException
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.VideoScrollListener
import app.analytics.NewsListFragment
import app.databinding.ActionBinding
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet

class BannerCallback(
    val binding: Any,
    val owner: Any,
) : ListenerSet.Event<Any?>, SwipeRefreshLayout.OnRefreshListener {
    
    override fun onRefresh() {
        val actionBinding = binding as ActionBinding
        val newsListFragment = owner as NewsListFragment
        actionBinding.actionTop.visibility = View.GONE
        actionBinding.actionTop.alpha = 0f
        val lazy = newsListFragment.scrollListener
        // The scroll listener is read through value before its state is reset.
        val videoScrollListener = lazy.value as VideoScrollListener
        videoScrollListener.resetState()
        newsListFragment.onNetworkRestored()
        return
    }

    override fun invoke(obj: Any) {
        // Here owner holds the error, not the fragment that onRefresh uses.
        val playbackException = owner as PlaybackException
        (obj as Player.Listener).onPlayerError(playbackException)
        return
    }
}
