/*
 * Shows a strip of tabs over a ViewPager2, with one page per filtered header item, and keeps the
 * two in step. submitMediaList filters and stores the items, then rebuilds the tab adapter and a
 * ForYouPagerAdapter that shares the same mediaList instance; while it rebuilds, the page callback
 * is detached and swiping is blocked. Tab clicks move the pager, and the page callback moves the
 * tab selection. When the holder is not on the first tab, the callback also records the page in
 * ForYouFragment.counter and schedules or cancels task 1 on ExposureTracker.scheduler. Each page's
 * news load starts when its fragment is created, and currentNews reads the visible page's news
 * back.
 */
package app.newsfeed

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import androidx.viewpager2.widget.ViewPager2
import app.adapter.ExposureTracker
import app.adapter.TabListAdapter
import app.analytics.ClickType
import app.databinding.HeaderForyou2Binding
import app.home.viewmodel.GetMediaNewsJob
import app.home.viewmodel.GetTopNewsJob
import app.image.transform.SpaceItemDecoration
import app.support.AppDispatchers
import app.support.AppLogger
import app.support.BlockHelper
import app.support.dpToPx
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.adapter.NewsViewPager2Exception
import com.telrenia.android.localnews.model.MediaDetailModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.widget.scrollbar.CenterLayoutManager
import kotlinx.coroutines.launch
import news.ui.ForYouFragment
import news.ui.ForyouTopNewsFragment

class ForYouHeaderHolder(private val fm: Fragment, val binding: HeaderForyou2Binding,
                         val onClickLister: (View, Any, ClickType) -> Unit,
                         private val isFirstTab: Boolean):
        RecyclerView.ViewHolder(binding.root) {
    /**
     * The same instance is removed before it is added again, so repeated submits never stack the
     * spacing.
     */
    private val itemDecoration = SpaceItemDecoration(16.dpToPx().toInt())
    /**
     * Stays null until the first successful submit; the page callback returns early while it is
     * null.
     */
    var adapter: TabListAdapter? = null
    var pagerAdapter: ForYouPagerAdapter? = null
    /**
     * The pager adapter holds this same list instance, so clearing or filling it here changes that
     * adapter's page count directly.
     */
    var mediaList: ArrayList<MediaDetailModel> = ArrayList()
    private var pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            try {
                val tabAdapter = adapter ?: return
                // Guards against the pager reporting a page that has no matching tab.
                if (tabAdapter.itemCount <= position) {
                    return
                }
                binding.rvTabs.layoutManager?.smoothScrollToPosition(binding.rvTabs, RecyclerView.State(), position)
                // Both rows are rebound on the next layout, when selectedPosition already holds
                // the new value, so the old tab draws unselected and the new one draws selected.
                tabAdapter.notifyItemChanged(tabAdapter.selectedPosition, position)
                tabAdapter.selectedPosition = position
                tabAdapter.notifyItemChanged(position, position)
                // For example, swiping to page 2 sets counter to 2 and cancels task 1, and
                // returning to page 0 schedules it again.
                if (!isFirstTab) {
                    ForYouFragment.counter = position
                    val p = ExposureTracker.scheduler
                    if (position == 0) {
                        p.schedule(1)
                    } else {
                        p.cancel(1)
                    }
                }
            } catch (e: Throwable) {
                // A failure here is only printed, and the pager still shows the new page.
                e.printStackTrace()
            }
        }

    }

    /**
     * An empty result after filtering leaves the current tabs and pages untouched.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitMediaList(list: List<MediaDetailModel>?) {
        try {
            // Keeps the top item and media items whose media is not blocked
            val items = if (list != null) {
                list.toMutableList()
            } else {
                emptyList()
            }.filter { model: MediaDetailModel ->
                when (model) {
                    is MediaDetailModel.TopHeaderItem -> {
                        true
                    }
                    is MediaDetailModel.MediaHeaderItem -> {
                        !BlockHelper.isMediaBlocked(model.newsMedia.mediaId)
                    }
                    else -> {
                        // Any item type other than the two headers is dropped.
                        false
                    }
                }
            }
            if (items.isEmpty()) {
                return
            } else if (mediaList == items) {
                // An unchanged list is only rebound while the stored page index is 0
                if (ForYouFragment.counter != 0) {
                    return
                }
            }
            // The list is refilled in place, so this instance is what both adapters receive below.
            mediaList.clear()
            mediaList.addAll(items)

            // The callback is detached and input blocked so that swapping adapters cannot fire
            // onPageSelected against a half-built tab adapter or let the user swipe mid-rebuild.
            binding.rvTabs.removeItemDecoration(itemDecoration)
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
            binding.viewPager.isUserInputEnabled = false
            // The pager's first child is taken as its inner RecyclerView; if it is another type,
            // the cast throws and the catch below logs it.
            val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
            val data: ArrayList<MediaDetailModel> = mediaList

            // This is the same tag that NewsListHolder sets on its horizontal list.
            binding.root.tag = "swipe_ignore_hot_detail_header_tag"

            binding.rvTabs.addItemDecoration(itemDecoration)
            // With no animator, selection changes redraw the tab rows without a change animation.
            binding.rvTabs.itemAnimator = null
            binding.rvTabs.layoutManager = CenterLayoutManager(NewsApplication.INSTANCE)
            // A tab click jumps the pager without smooth scrolling and only when the page exists;
            // the page callback then updates the tab selection.
            adapter = TabListAdapter { view, item, position ->
                binding.viewPager.adapter?.apply {
                    if (itemCount > position) binding.viewPager.setCurrentItem(position, false)
                }
                Unit
            }
            binding.rvTabs.adapter = adapter
            adapter?.notifyDataSetChanged()
            adapter?.let {
                // The tab adapter gets its own copy of the items, unlike the pager adapter, which
                // keeps the shared list.
                it.tabList.clear()
                it.tabList.addAll(data)
                it.notifyDataSetChanged()
            }
            pagerAdapter = ForYouPagerAdapter(data, this, fm)
            // Right padding with clipping turned off lets the next page show at the right edge.
            recyclerView.setPadding(0, 0, 60.dpToPx().toInt(), 0)
            recyclerView.clipToPadding = false
            // One page on each side is kept created, so a neighbour's fragment, and with it its
            // news load, starts before it is shown.
            binding.viewPager.offscreenPageLimit = 1
            binding.viewPager.adapter = pagerAdapter
            pagerAdapter?.notifyDataSetChanged()
            // The callback is registered before jumping to page 0 so that this selection reaches
            // the tabs and the counter; swiping is re-enabled last.
            binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
            binding.viewPager.setCurrentItem(0, false)
            binding.viewPager.isUserInputEnabled = true
        } catch (e: Throwable) {
            // Any failure is logged here, and mediaList may already hold the new items by then.
            AppLogger.logError("ForyouHeaderHolder2", e)
        }


    }

    val currentPosition: Int
        get() = binding.viewPager.currentItem
    val currentNews: List<News>
        get() {
            // Looks up the page fragment by the tag the pager adapter gives it for its item id.
            // Any other fragment type, or none, gives an empty list.
            val fragment: Fragment? = fm.childFragmentManager.findFragmentByTag("f" + (pagerAdapter?.getItemId(currentPosition) ?: currentPosition.toLong()))
            // toList gives a snapshot that later changes to the fragment's list cannot alter.
            if (fragment is ForyouTopNewsFragment) {
                return fragment.topNews.toList()
            }
            return emptyList()
        }

    /**
     * Builds one page per entry of the shared list.
     */
    inner class ForYouPagerAdapter(private val mediaList: ArrayList<MediaDetailModel>, private val holder: ForYouHeaderHolder, fragment: Fragment) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {

        override fun createFragment(position: Int): Fragment {
            val newsFragment = ForyouTopNewsFragment()
            // The position must be a valid index into the shared list.
            val mediaHeaderItem: MediaDetailModel = mediaList[position]
            val onClickLister = holder.onClickLister
            newsFragment.clickListener = onClickLister
            newsFragment.topNews.clear()
            // The current time becomes the fragment's requestId and is passed, together with the
            // page position, to the load job.
            newsFragment.requestId = System.currentTimeMillis()
            if (mediaHeaderItem is MediaDetailModel.TopHeaderItem) {
                RecommendModuleActionEvent.Companion.clearForyouTopNewsId()
                val topNewsViewModel = newsFragment.viewModel
                val requestId: Long = newsFragment.requestId
                val dispatcher = topNewsViewModel.dispatcher
                topNewsViewModel.viewModelScope.launch(dispatcher + AppDispatchers.ioDispatcher, block = { GetTopNewsJob(topNewsViewModel, position, requestId).run() })
                // Only the top-news page is marked as exposed at creation.
                newsFragment.isExposed = true
            } else if (mediaHeaderItem is MediaDetailModel.MediaHeaderItem) {
                val topNewsViewModel = newsFragment.viewModel
                val requestId: Long = newsFragment.requestId
                val mediaModel = mediaHeaderItem.newsMedia.mediaName
                val dispatcher = topNewsViewModel.dispatcher
                topNewsViewModel.viewModelScope.launch(dispatcher + AppDispatchers.ioDispatcher, block = { GetMediaNewsJob(topNewsViewModel, position, requestId, mediaHeaderItem).run() })
                newsFragment.isExposed = false
            }
            return newsFragment
        }

        override fun getItemCount(): Int {
            // The count follows the shared list, so it changes whenever the holder refills
            // mediaList.
            return mediaList.size
        }

        /**
         * Bind failures are wrapped in NewsViewPager2Exception and passed on instead of being
         * thrown.
         */
        override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
            try {
                super.onBindViewHolder(holder, position, payloads)
            } catch (e: Exception) {
                // Only the caught exception's message is carried into the report.
                crash.Logger.instance().report(NewsViewPager2Exception(e.message))
            }
        }
    }

}
