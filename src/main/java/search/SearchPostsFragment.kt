/*
 * Lists the short videos for the keyword held in the shared SearchViewModel. A new keyword or a
 * pull-to-refresh requests with true, and scrolling requests with false. Each videoResult replaces
 * the adapter's list and shows or hides a no-data tip. A click on a News item opens its video
 * detail screen with the source "Search".
 */
package search

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.adapter.NewsFeedAdapter
import app.adapter.VideoScrollListener
import app.analytics.ClickType
import app.base.BaseFragment
import app.databinding.ListBinding
import app.image.transform.EmptyTipView
import app.news.search.SearchViewModel
import app.news.search.ShowNoDataState
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.video.VideoDetailActivity

/** The video tab of the search page: short videos matching the keyword, page after page. */
class SearchPostsFragment : BaseFragment<ListBinding>() {
    val viewModel by activityViewModels<SearchViewModel>()
    /**
     * It stays empty until the first keyword arrives, and a null keyword also becomes empty.
     */
    private var keyword = ""
    /**
     * It is created on the first empty result and then kept, and later results only toggle its
     * visibility.
     */
    var emptyView: EmptyTipView? = null

    /**
     * It is lazy, so requireContext runs only on first use, after the fragment is attached.
     */
    private val mAdapter: NewsFeedAdapter by lazy {
        NewsFeedAdapter(requireContext(), { _, e, type ->
            if (type == ClickType.CLICK_NEW && e is News) {
                VideoDetailActivity.start(requireActivity(), e.newsId, "Search")
            }
        }, { _, _, _ -> })
    }

    override fun createBinding(): ListBinding = ListBinding.inflate(layoutInflater)

    override fun initView() {
        binding?.recyclerView?.apply {
            itemAnimator = null
            adapter = mAdapter
            // Near the end of the list this requests the current keyword with false, unlike
            // refresh and a new keyword.
            addOnScrollListener(VideoScrollListener("searchVideo", { viewModel.getSearchVideo(keyword, false) }, null))
        }
        binding?.refreshLayout?.apply {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            setOnRefreshListener { viewModel.getSearchVideo(keyword, true) }
        }
    }

    override fun initData() {
        viewModel.searchKeyword.observe(this) {
            keyword = it ?: ""
            // The spinner is turned on before the request, so it also shows on keyword changes,
            // and the videoResult observer turns it off.
            binding?.refreshLayout?.isRefreshing = true
            viewModel.getSearchVideo(keyword, true)
        }
        viewModel.videoResult.observe(this) {
            binding?.refreshLayout?.isRefreshing = false
            // The no-data tip, as the news and posts tabs show it, while a search finds nothing.
            if (it.isEmpty() && emptyView == null) {
                emptyView = EmptyTipView(requireContext()).also { tip ->
                    ShowNoDataState(tip)
                    tip.attachTo(binding?.rootLayout)
                }
            }
            // A later non-empty result hides the tip, because it is kept rather than removed.
            emptyView?.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            mAdapter.submitList(it)
        }
    }
}
