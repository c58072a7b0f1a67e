/*
 * Shows the news the user has read. initView builds the adapter and divider, turns on the refresh
 * spinner and requests a first load. initData wires the observers: newsList either shows an
 * EmptyTipView or maps the news into SmallNews.Item rows, and it always stops the spinner. A
 * BlockUserEvent removes that user's rows from the adapter without reloading. Pull-to-refresh and
 * any emission on loading both call loadReadNews again.
 */
package app.readnews

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.adapter.SmallNewsListAdapter
import app.analytics.ClickType
import app.base.BaseFragment
import app.databinding.FragmentReadNewsBinding
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.newsdetail2.NewsDetailNavigator
import app.ui.decoration.SectionDecoration
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.image.transform.EmptyTipView
import app.support.dpToPx
import app.support.loadFail

/**
 * 已读Fragment
 *
 */
class ReadNewsFragment : BaseFragment<FragmentReadNewsBinding>() {
    companion object {
        /**
         * This is the index of the row built with false as its second SmallNews.Item argument, and
         * every other row gets true; for three news the flags are false, true, true.
         */
        const val DEFAULT_POSITION = 0
    }

    /**
     * It is created in initView and stays null until then, which is why the event and observer
     * handlers reach it through ?.
     */
    private var adapter: SmallNewsListAdapter? = null
    /**
     * It is built lazily on the first empty result and reset in initView, so a newly created view
     * gets its own tip.
     */
    private var emptyView: EmptyTipView? = null

    /**
     * activityViewModels scopes the instance to the host activity, so every fragment of that
     * activity shares these LiveData lists.
     */
    val viewModel: ReadNewsViewModel by activityViewModels()

    override fun createBinding(): FragmentReadNewsBinding {
        return FragmentReadNewsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        emptyView = null
        binding?.apply {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            // The spinner stays on until the newsList observer receives a value.
            swipeRefresh.isRefreshing = true
            val activity = requireActivity()
            // The first callback handles row taps, and only News items react to them; other click
            // types fall through to the empty else branch.
            adapter = SmallNewsListAdapter(activity, { _, item, type ->
                when (type) {
                    ClickType.IMAGE_CLICK, ClickType.CLICK_NEW -> {
                        if (item is News) {
                            NewsDetailNavigator.launchDetail(
                                requireActivity(),
                                item.id,
                                item.newsId,
                                10,
                                null,
                                "Read"
                            )
                        }
                    }
                    ClickType.AVATAR_CLICK -> {
                        if (item is News) {
                            MediaHomeActivity.start(
                                requireActivity(),
                                item.mediaId
                            )
                        }
                    }
                    else -> {

                    }
                }
            }, { view, item, type ->
                if (type == ClickType.LOAD_CACHE_IMAGE) {
                    // The second callback is used only for LOAD_CACHE_IMAGE. It passes the News
                    // and its image view to loadFail on this fragment's lifecycleScope.
                    if (item is News && view is ShapeableImageView) {
                        loadFail(
                            item,
                            view,
                            lifecycleScope
                        )
                    }
                }
            })
            rlRead.adapter = adapter
            // This draws a 0.5 dp divider in color c4, inset 16 dp on the left and on the right.
            rlRead.addItemDecoration(
                SectionDecoration(
                    requireContext(),
                    dpToPx(0.5f).toInt(),
                    ContextCompat.getColor(requireContext(), R.color.c4)
                ).apply {
                    rightInset = dpToPx(16f).toInt()
                    leftInset = dpToPx(16f).toInt()
                }
            )
        }
        // The result arrives through newsList, which is observed in initData.
        viewModel.loadReadNews()
    }

    override fun initData() {
        // Events are delivered while the fragment is at least CREATED, on the main dispatcher
        // without redispatch.
        EventBusHolder.get()?.observeEvent(
            this,
            BlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: BlockUserEvent ->
            adapter?.run {
                currentList?.let {
                    // A row is kept unless it is an Item whose author id equals the blocked id,
                    // where the author is the election content's userId, else the post content's,
                    // else 0. For example, a row with post userId 7 is dropped when event.userId
                    // is 7, and non-Item rows are always kept.
                    val news = it.filter { item ->
                        !(item is SmallNews.Item && (item.news.realElectionContent?.userId
                            ?: item.news.realPostContent?.userId ?: 0L) == event.userId)
                    }
                    // Only the adapter changes here, and viewModel.newsList keeps its old value
                    // until the next load.
                    submitList(news)
                }
            }
        }
        lifecycleScope.launch {
            // Any value posted to loading hides the list and reloads it. The list becomes visible
            // again only when newsList delivers a non-empty result.
            viewModel.loading.observe(this@ReadNewsFragment) {
                binding?.rlRead?.visibility = View.GONE
                viewModel.loadReadNews()
            }
        }
        lifecycleScope.launch {
            viewModel.newsList.observe(this@ReadNewsFragment, Observer { news ->
                if (news.isNullOrEmpty()) {
                    // The tip is built and attached on the first empty result only, and later
                    // empty results just show it again.
                    if (emptyView == null) {
                        emptyView = EmptyTipView(requireContext()).also { view ->
                            view.showActionTip(
                                R.string.App_Read_Empty_Action,
                                R.drawable.no_news,
                                OthersNewsClickHandler(this@ReadNewsFragment)
                            )
                            view.attachTo(binding?.root)
                        }
                    }
                    emptyView?.visibility = View.VISIBLE
                    binding?.rlRead?.visibility = View.GONE
                } else {
                    emptyView?.visibility = View.GONE
                    binding?.rlRead?.visibility = View.VISIBLE
                    // Each News is wrapped with a flag that is false only for the row at
                    // DEFAULT_POSITION.
                    adapter?.submitList(news.mapIndexed { index, item ->
                        SmallNews.Item(
                            item,
                            index != DEFAULT_POSITION
                        )
                    })
                }
                // This runs in both branches, so both the initial spinner and a pull-to-refresh
                // spinner end here.
                binding?.swipeRefresh?.isRefreshing = false
            })
        }
        // The spinner started by the pull is cleared by the newsList observer once the reload
        // posts.
        binding?.swipeRefresh?.setOnRefreshListener {
            viewModel.loadReadNews()
        }
    }


}
