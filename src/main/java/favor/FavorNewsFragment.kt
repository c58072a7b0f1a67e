/*
 * Shows the user's favorited news as a small-news list. Page 0 loads at start, and the scroll
 * listener asks for more while the view model still holds a non-empty token. Each newsList
 * emission either shows a lazily made empty tip or submits the items to the adapter. Pull to
 * refresh resets the scroll listener and the view model before reloading. lastDeletedNews, loadJob
 * and popup are shared with DismissListener and FetchBlock: the first undoes a pending removal and
 * reloads, the second closes the tip after 3 s and removes the favorite.
 */
package favor

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapter.SmallNewsListAdapter
import app.adapter.VideoScrollListener
import app.favor.FavorViewModel
import app.analytics.ClickType
import app.base.BaseFragment
import app.databinding.FragmentReadNewsBinding
import app.image.transform.EmptyTipView
import app.adapters.FavorCallback
import app.favor.FavorPopupWindow
import app.newsdetail2.NewsDetailNavigator
import app.support.loadFail
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ui.dialog.FavorNewsMenuDialog

/**
 * The news page of the favorites screen (favorites of type 0), page by page while the server
 * hands back a token.
 */
class FavorNewsFragment : BaseFragment<FragmentReadNewsBinding>() {

    /**
     * Scoped to this fragment, so the nested DismissListener and FetchBlock reach the same
     * instance through the fragment.
     */
    val viewModel: FavorViewModel by viewModels()
    internal var adapter: SmallNewsListAdapter? = null
    /** The removal waiting out the undo tip (FavorCallback), its job and the tip. */
    var lastDeletedNews: News? = null
    var loadJob: Job? = null
    var popup: FavorPopupWindow? = null
    private var emptyView: EmptyTipView? = null

    /**
     * Lazy, so initView registers the same instance that the refresh listener later resets; an
     * empty token makes the load-more callback do nothing.
     */
    private val scrollListener by lazy {
        VideoScrollListener("FavorNews", { if (viewModel.token.isNotEmpty()) viewModel.loadNews(0) }, null)
    }

    override fun createBinding(): FragmentReadNewsBinding {
        return FragmentReadNewsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding?.apply {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            swipeRefresh.isRefreshing = true
            // The first callback opens the detail for an image or title click and the menu dialog
            // for the more button; other click types and non-News items are ignored. The second
            // retries a cached image load through loadFail, given the fragment's lifecycleScope.
            adapter = SmallNewsListAdapter(requireActivity(), { _, item, type ->
                if ((type == ClickType.IMAGE_CLICK || type == ClickType.CLICK_NEW) && item is News) {
                    NewsDetailNavigator.launchDetail(requireActivity(), item.id, item.newsId, 10, null, "Favor")
                } else if (type == ClickType.CLICK_MORE && item is News) {
                    FavorNewsMenuDialog().also { it.news = item }.showDialog(requireActivity().supportFragmentManager)
                }
            }, { view, item, type ->
                if (type == ClickType.LOAD_CACHE_IMAGE && item is News && view is ShapeableImageView) {
                    loadFail(item, view, lifecycleScope)
                }
            })
            rlRead.adapter = adapter
            rlRead.addOnScrollListener(scrollListener)
        }
        // First load; the spinner started above stays on until newsList emits.
        viewModel.loadNews(0)
    }

    override fun initData() {
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // FavorCallback (type 0) gets the menu dialog's result only while this fragment lives.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "favor_dialog_request_news_key", this, FavorCallback(this, requireActivity(), 0)
        )
        // Every emission stops the spinner. Only NewsItem entries count, so a null list or one
        // holding only other models shows the empty tip.
        viewModel.newsList.observe(this) { models ->
            binding?.swipeRefresh?.isRefreshing = false
            val news = models.orEmpty().filterIsInstance<NewsModel.NewsItem>().map { it.news }
            if (news.isEmpty()) {
                // The tip is built and attached to the root only once; later empty results just
                // make it visible again.
                if (emptyView == null) {
                    emptyView = EmptyTipView(requireContext()).also { view ->
                        view.showTip(R.string.App_News_NoneData, R.drawable.no_news, R.color.i1)
                        view.attachTo(binding?.root)
                    }
                }
                emptyView?.visibility = View.VISIBLE
                binding?.rlRead?.visibility = View.GONE
            } else {
                emptyView?.visibility = View.GONE
                binding?.rlRead?.visibility = View.VISIBLE
                adapter?.submitList(news.map { SmallNews.Item(it) })
            }
        }
        // Resets the scroll listener and the view model before loadNews(0), so paging starts again
        // from the first page.
        binding?.swipeRefresh?.setOnRefreshListener {
            scrollListener.resetState()
            viewModel.reset()
            viewModel.loadNews(0)
        }
    }

    /** Undo on the tip: the removal is dropped and the list reloaded. */
    class DismissListener(private val fragment: FavorNewsFragment) : () -> Unit {
        override fun invoke() {
            // Clearing lastDeletedNews also guards the removal: if FetchBlock is already past its
            // delay, it finds null and removes nothing.
            NewsEvent.onNewsEvent(fragment.lastDeletedNews, NewsInterActiveEnum.ActionFavorites)
            fragment.lastDeletedNews = null
            fragment.loadJob?.cancel()
            fragment.viewModel.reset()
            fragment.viewModel.loadNews(0)
        }
    }

    /** After the tip's 3 s the tip closes and the favorite is removed on the server. */
    class FetchBlock(private val fragment: FavorNewsFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // The undo window; DismissListener may cancel this job or clear the news during the
            // wait.
            delay(3000L)
            // Views may only be touched on the main thread, and the caller picks this block's
            // dispatcher.
            withContext(Dispatchers.Main) { fragment.popup?.dismiss() }
            fragment.lastDeletedNews?.let { fragment.viewModel.removeFavor(it, scope) }
            fragment.lastDeletedNews = null
        }
    }
}
