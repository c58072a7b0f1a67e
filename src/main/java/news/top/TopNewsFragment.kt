/*
 * Shows up to ten top news items from HotNewsViewModel in a list, or an empty-state tip when none
 * arrive. initView builds the TopNewsAdapter and requests top news; initData observes the
 * ViewModel's topNews, wraps each item as a SearchTopNews row, and switches between the list and
 * the empty view. The "from" argument set by newInstance decides the mode: "Me" hides the title,
 * more button and local content tags, while any other value loads content tags and hot search
 * keywords. Block events from the event bus re-filter the rows already in the adapter, and
 * follow-tag events reload the hot keywords.
 */
package news.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.adapter.LocalContentTagAdapter
import app.adapter.TopNewsAdapter
import app.analytics.ClickType
import app.base.BaseFragment
import app.dispatch.AnimationClickListener
import app.databinding.FragmentTopNewsBinding
import app.databinding.HotSearchBinding
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.newsfeed.HotKeyHolder
import app.image.transform.EmptyTipView
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics
import app.support.BlockHelper
import app.support.isDoubleTap
import app.support.loadFail
import app.support.scrollToPositionDelayed
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.TopNewsModel
import hotnews.HotNewsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.localization.tagnews.ContentTagResolver
import com.telrenia.android.localnews.network.rsp.HotSearchTermsKeyWord
import com.telrenia.android.localnews.ui.news.search.SearchActivity

class TopNewsFragment : BaseFragment<FragmentTopNewsBinding>() {

    /**
     * Bundle key for the nested-scrolling flag; it is an instance field, so newInstance creates
     * the fragment before it can write the key.
     */
    private val nestedScrollingKey = "KEY_IS_NESTED_SCROLLING_ENABLED"

    private val fromKey = "KEY_FROM"

    private val viewModel by viewModels<HotNewsViewModel>()

    /**
     * Inflated and attached into flyHotKey on first access, which happens in initData only when
     * from is not "Me", so the binding must exist by then.
     */
    private val hotKeyHolder by lazy {
        HotKeyHolder(HotSearchBinding.inflate(LayoutInflater.from(context), binding?.flyHotKey, true)) { _, data, type ->
            // A tapped keyword opens the search for it.
            if (type == ClickType.CLICK_HOT_WORDS && data is HotSearchTermsKeyWord) {
                SearchActivity.start(requireActivity(), 5, data.keywords)
            }
        }
    }

    /**
     * Falls back to "Search" when there are no arguments or no KEY_FROM entry.
     */
    val from by lazy {
        arguments?.getString(fromKey) ?: "Search"
    }
    private var adapter: TopNewsAdapter? = null

    /**
     * Created on first use in the topNews observer and attached to scrollView, so scrollView's
     * visibility also controls whether the tip can be seen.
     */
    private val emptyView by lazy {
        EmptyTipView(requireContext()).apply {
            showTip(R.string.App_NoData, R.drawable.list_hot_no, 0)
            attachTo(this@TopNewsFragment.binding?.scrollView)
        }
    }

    /**
     * Receives the capped list before the adapter is updated, including an empty list when nothing
     * was loaded.
     */
    var onListLoaded: ((List<TopNewsModel>) -> Unit)? = null

    override fun createBinding() = FragmentTopNewsBinding.inflate(layoutInflater)

    override fun initView() {
        if (from == "Me") {
            binding?.hotTitle?.visibility = View.GONE
            binding?.hotMore?.visibility = View.GONE
            binding?.localContent?.visibility = View.GONE
            binding?.root?.setBackgroundResource(R.color.c1)
        } else {
            lifecycleScope.launch {
                // The resolver result is cast to LocalContentTagItem; the tag row is shown only
                // when its list has entries.
                val contentTagsItem = ContentTagResolver.resolveContentTags() as NewsModel.LocalContentTagItem
                val localContentTagAdapter = LocalContentTagAdapter(contentTagsItem.list)
                binding?.apply {
                    if (contentTagsItem.list.isNotEmpty()) {
                        localContent.visibility = View.VISIBLE
                        localContent.adapter = localContentTagAdapter
                    } else {
                        localContent.visibility = View.GONE
                    }
                }
            }
        }
        // With no item animator, resubmitted lists such as the ones from filterBlocked change
        // without item animations.
        binding?.rvHotNews?.itemAnimator = null
        adapter = TopNewsAdapter(requireContext(), { _, data, id ->
            if (!isDoubleTap()) {
                when (id) {
                    ClickType.CLICK_NEW -> if (data is News) {
                        // Reads the argument again with the same "Search" default as the from
                        // property.
                        val from = arguments?.getString(fromKey) ?: "Search"
                        if (from == "Search") {
                            Analytics.logEvent(
                                "TopNews_Click",
                                "From",
                                "Search"
                            )
                        }

                        val activity = requireActivity()
                        // Any value other than "Me" maps to "SearchTop"; for example, from =
                        // "Search" logs TopNews_Click and launches the detail with "SearchTop".
                        val eventFrom = if (from == "Me") {
                            "Me_Topnews"
                        } else {
                            "SearchTop"
                        }
                        NewsDetailNavigator.launchDetail(
                            activity,
                            data.id,
                            data.newsId,
                            null,
                            null,
                            eventFrom,
                            forceType = "foryou"
                        )
                    }
                    else -> {}
                }
            }
        }, { v, data, id ->
            if (id == ClickType.LOAD_CACHE_IMAGE) {
                if (data is News && v is ShapeableImageView) {
                    loadFail(data, v, lifecycleScope)
                }
            }

            // Handled exactly like LOAD_CACHE_IMAGE: loadFail is called with the item, its image
            // view and the fragment's lifecycleScope.
            if (id == ClickType.LOAD_CACHE_IMAGE_SPEC) {
                if (data is News && v is ShapeableImageView) {
                    loadFail(data, v, lifecycleScope)
                }
            }
        })
        binding?.rvHotNews?.adapter = adapter
        // Defaults to true only when there are no arguments; a bundle without the key gives false
        // from getBoolean.
        binding?.rvHotNews?.isNestedScrollingEnabled = arguments?.getBoolean(nestedScrollingKey) ?: true
        viewModel.loadTopNews(0)
    }

    override fun initData() {
        binding?.hotMore?.setOnClickListener(AnimationClickListener(this@TopNewsFragment, 1))

        // Both block observers run filterBlocked on Dispatchers.Main.immediate, so the adapter's
        // list is read and replaced on the main thread.
        EventBusHolder.getEventBus()?.observeEvent(
            this@TopNewsFragment,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: BlockMediaEvent ->
            filterBlocked()
        }

        EventBusHolder.getEventBus()?.observeEvent(
            this@TopNewsFragment,
            BlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: BlockUserEvent ->
            filterBlocked()
        }

        viewModel.topNews.observe(this@TopNewsFragment) { newsList ->
            val mutableList = mutableListOf<TopNewsModel>()
            // Only the first ten items become rows; for example, 15 loaded items give 10 rows, and
            // 0 items give the empty tip.
            newsList.forEachIndexed { index, news ->
                if (index < 10) {
                    mutableList.add(TopNewsModel.SearchTopNews(news))
                }
            }
            onListLoaded?.invoke(mutableList)
            if (mutableList.isNotEmpty()) {
                adapter?.submitList(mutableList)
                // Scrolls back to the first row after each new submission.
                binding?.rvHotNews?.scrollToPositionDelayed(0)
                // scrollView holds the empty tip, so it is hidden together with the tip while rows
                // are shown.
                binding?.scrollView?.visibility = View.GONE
                emptyView.visibility = View.GONE
                binding?.rvHotNews?.visibility = View.VISIBLE
            } else {
                binding?.scrollView?.visibility = View.VISIBLE
                emptyView.visibility = View.VISIBLE
                binding?.rvHotNews?.visibility = View.GONE
            }
        }

        // Hot keywords are loaded once now and again after each FollowTagEvent, but never in "Me"
        // mode.
        if (from != "Me") {
            EventBusHolder.getEventBus()?.observeEvent(
                this@TopNewsFragment,
                FollowTagEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { _: FollowTagEvent ->
                lifecycleScope.launch {
                    hotKeyHolder.loadHotKeys()
                }
            }
            lifecycleScope.launch {
                hotKeyHolder.loadHotKeys()
            }
        }
    }

    // Drops news from blocked media or users from the current list.
    private fun filterBlocked() {
        val mutableList = mutableListOf<TopNewsModel>()
        // Rows other than SearchTopNews are kept unchanged; for example, three news rows with one
        // blocked leave two. If the adapter is null, nothing is submitted.
        adapter?.currentList?.forEach {
            if (it is TopNewsModel.SearchTopNews) {
                if (BlockHelper.isNewsBlocked(it.news).not()) {
                    mutableList.add(it)
                }
            } else {
                mutableList.add(it)
            }
        }
        adapter?.submitList(mutableList)
    }


    companion object {
        /**
         * Stores from under KEY_FROM and enables nested scrolling for every instance built here.
         */
        fun newInstance(from: String): TopNewsFragment {
            val fragment = TopNewsFragment()
            val bundle = Bundle()
            bundle.putString(fragment.fromKey, from)
            bundle.putBoolean(fragment.nestedScrollingKey, true)
            fragment.arguments = bundle
            return fragment
        }
    }

}
