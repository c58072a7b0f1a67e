/*
 * Shows the user's favorited videos and lets a removal be undone before it is applied. The list
 * loads from page 1 through FavorViewModel, and each update switches between the error, empty-tip
 * and content views. A removal reported by the favor dialog is kept in news while a
 * FavorPopupWindow offers undo. favorNews hands the removal to removeFavor after 3 seconds, on
 * pause, or when another removal arrives. Undo clears the pending item, cancels favorJob and
 * reloads the list, and a FavorNewsEvent also reloads it.
 */
package app.favor

import android.content.Intent
import android.view.Gravity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.NewsVideoListFragment
import app.support.exceptionHandler
import app.video.VideoDetailFragment
import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.checkNetwork
import ui.dialog.FavorNewsMenuDialog

/**
 *@description: collect video list
 */
class FavorVideoFragment : NewsVideoListFragment() {
    private val viewModel: FavorViewModel by viewModels()
    private var news: News? = null
    /**
     * Timer for the pending removal; a newer dialog result cancels it before starting its own.
     */
    var loadJob: Job? = null
    private var favorJob: Job? = null
    private var popupWindow: FavorPopupWindow? = null
    /**
     * Besides the base setup, reloads the list from page 1 whenever a FavorNewsEvent is posted
     * while the fragment is at least CREATED.
     */
    override fun initData() {
        super.initData()
        (EventBusHolder.get() as EventBusCore?)?.observeEvent(
            this,
            FavorNewsEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: FavorNewsEvent -> onNetworkRestored() }
        // A favor dialog reports a removed video through this result key; the video is the
        // dialog's deletedNews (its bundle stays empty).
        activity?.let { hostActivity ->
            hostActivity.supportFragmentManager.setFragmentResultListener(
                "favor_dialog_request_key", hostActivity
            ) { _, bundle ->
                loadJob?.cancel()
                // A removal still waiting from an earlier dialog result is applied here, before
                // the new item replaces it in news.
                popupWindow?.dismiss()
                favorNews(null)
                news = FavorNewsMenuDialog.deletedNews
                val undoAction = FavorActionCallback(this@FavorVideoFragment)
                popupWindow = FavorPopupWindow(hostActivity, undoAction).apply {
                    showAtLocation(requireView(), Gravity.BOTTOM, 0, 0)
                }
                // Keep the undo tip for a while, then apply the removal
                loadJob = lifecycleScope.launch(Dispatchers.IO) {
                    delay(3000L)
                    // The popup and the pending removal are handled on the main thread; this coroutine runs on IO.
                    withContext(Dispatchers.Main + exceptionHandler) {
                        // If undo has already cleared news, favorNews does nothing here.
                        popupWindow?.dismiss()
                        favorNews(null)
                    }
                }
            }
        }
    }
    override fun openNews(news: News) {
        // Without a binding nothing is opened; the detail screen receives the news id, the view
        // model token and the detail fragment class name.
        binding?.apply {
            val context = root.context
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("intent_news_id", news.newsId)
            intent.putExtra("intent_token", viewModel.token)
            intent.putExtra("intent_detail_fragment", VideoDetailFragment::class.java.name)
            context.startActivity(intent)
        }
    }
    /**
     * Resets the view model before page 1 is loaded again, so the event observer and undo both get
     * a full reload.
     */
    override fun onNetworkRestored() {
        viewModel.reset()
        viewModel.loadNews(1)
    }

    override fun onPause() {
        // A fresh scope that is not tied to the fragment lifecycle starts the pending removal as
        // the screen is left.
        favorNews(CoroutineScope(Dispatchers.IO + exceptionHandler))
        super.onPause()
    }

    override fun clearSubscriptions() {
        viewModel.newsList.observe(this) { models ->
            val currentBinding = binding
            // Read before it is reset, so only a pull-to-refresh result scrolls back to the top:
            // true here leads to scrollToPosition(0) below.
            val isRefreshing = currentBinding?.swipeRefresh?.isRefreshing ?: false
            currentBinding?.swipeRefresh?.isRefreshing = false
            // For a null or empty list, the error view shows when offline; otherwise the empty tip
            // is set up by EmptyViewInitializer.
            if (models.isNullOrEmpty()) {
                if (!requireContext().checkNetwork()) {
                    showErrorView()
                } else {
                    showLoadingView(EmptyViewInitializer(this@FavorVideoFragment))
                }
            } else {
                showContentView()
                adapter.setData(models)
                if (isRefreshing) {
                    try {
                        binding?.recyclerView?.scrollToPosition(0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    /**
     * Acts only when a removal is pending; clearing news afterwards keeps the same item from being
     * removed twice, and favorJob is kept so undo can cancel it.
     */
    fun favorNews(scope: CoroutineScope?) {
        news?.apply {
            favorJob = viewModel.removeFavor(this, scope)
            news = null
        }
    }
    override fun loadData() {
        viewModel.loadNews(1)
    }
    /**
     * Retry to load data
     */
    override fun onRetry() {
        viewModel.loadNews(1)
    }

    class FavorActionCallback(private val fragment: FavorVideoFragment) : () -> Unit {
        override fun invoke() {
            // The pending news is reported with ActionFavorites before it is dropped, and
            // cancelling favorJob stops a removal that is still running.
            NewsEvent.onNewsEvent(fragment.news, NewsInterActiveEnum.ActionFavorites)
            fragment.let {
                it.news = null
                it.favorJob?.cancel(null)
                it.onNetworkRestored()
            }
        }
    }
}
