/*
 * Shows one coupon category as a two-column grid that pages in more coupons while scrolling and
 * refreshes on swipe or when the network returns. initView wires the adapter, grid and
 * ExposureTracker, starts the first load from CouponCache and observes couponLD, which picks the
 * no-network view, the empty-tip view or the list. Refresh requests queue in pendingRefreshes and
 * run through refreshHandler, whose ConsumeTickCallback waits while isLoading is set. The couponLD
 * observer clears isLoading on every emission. category must be set before the view is built, as
 * ConsumeCategoryPagerAdapter does.
 */
package ui.home.coupon

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.model.ConsumeModel
import com.telrenia.android.localnews.network.rsp.ConsumeCategory
import com.telrenia.android.localnews.network.rsp.CouponModel
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import app.databinding.ConsumeCategoryBinding
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import app.adapter.CouponAdapter
import app.adapter.ExposureTracker
import app.support.dpToPx
import app.support.isDoubleTap
import app.image.transform.EmptyTipView
import app.image.transform.NoNetworkView
import app.image.transform.SpacingItemDecoration
import evranix.EventBusProvider
import evranix.EventBusCore

class ConsumeCategoryFragment : BaseFragment<ConsumeCategoryBinding>() {

    /**
     * Set true by ConsumeTickCallback when a refresh starts and cleared on every couponLD
     * emission, including null ones; while true, queued refreshes are retried every 50 ms.
     */
    var isLoading: Boolean = false
    /**
     * Scroll listener that calls CategoryFetchAction; reset before each refresh.
     */
    var paging: ExposureTracker? = null
    /**
     * Given by ConsumeCategoryPagerAdapter right after construction; while null, no load is
     * requested.
     */
    var category: ConsumeCategory? = null
    val viewModel = CouponCache()
    var adapter: CouponAdapter? = null
    var emptyView: NoNetworkView? = null
    var errorView: EmptyTipView? = null
    /**
     * Each scheduleRefresh adds one entry and each started refresh removes one, so requests made
     * during a load run afterwards, one after another.
     */
    val pendingRefreshes = LinkedList<Int>()
    /**
     * Runs ConsumeTickCallback on the main thread; only message what 1 is used.
     */
    val refreshHandler: Handler = Handler(Looper.getMainLooper(), ConsumeTickCallback(this))

    override fun createBinding(): ConsumeCategoryBinding = ConsumeCategoryBinding.inflate(layoutInflater)

    override fun initView() {
        // Opens the coupon's jumpUrl in NewsLinkActivity in browser mode 4 with the coupon id;
        // double taps, non-coupon rows and clicks while detached are ignored.
        this.adapter = CouponAdapter { _, data, _ ->
            if (!isDoubleTap() && data is CouponModel && activity != null) {
                val context = requireContext()
                val intent = Intent(context, NewsLinkActivity::class.java)
                intent.putExtra("INTENT_KEY_BROWSER_MODE", 4)
                intent.putExtra("INTENT_KEY_BROWSER_URL", data.jumpUrl)
                intent.putExtra("INTENT_KEY_ID", data.id.toLong())
                context.startActivity(intent)
            }
        }
        binding?.let { binding ->
            binding.list.itemAnimator = null
            binding.list.addItemDecoration(SpacingItemDecoration(16.dpToPx().toInt(), 12.dpToPx().toInt()))
            binding.list.adapter = adapter
            binding.list.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false).apply {
                // Header and bottom rows span both columns; see CouponSpanSizeLookup.
                spanSizeLookup = CouponSpanSizeLookup(this@ConsumeCategoryFragment)
            }
            // The tracker is built once per fragment instance but added to each new list view.
            if (paging == null) {
                this@ConsumeCategoryFragment.paging =
                    ExposureTracker("getConponList", CategoryFetchAction(this@ConsumeCategoryFragment), null).also { it.resetState() }
            }
            paging?.let {
                binding.list.addOnScrollListener(it)
            }
        }

        category?.let {
            // First-page request: an empty current list with true, the same call
            // ConsumeTickCallback makes; load-more passes the shown rows with false.
            viewModel.updateOrLoadMore(it, mutableListOf(), true)
        }
        // The spinner stays on until a non-null result arrives.
        binding?.swipeRefresh?.isRefreshing = true
        viewModel.couponLD.observe(
            this,
            Observer {
                if (it != null) {
                    when {
                        adapter == null -> {

                        }

                        // Without network, the observer changes the screen only when no rows are
                        // shown yet; a filled list stays as it is.
                        it.noNetWork -> {
                            if (adapter!!.currentList.isEmpty()) {
                                if (it.list.isEmpty()) {
                                    // The no-network view is created and attached once; the list
                                    // is hidden only at that moment, and later emissions just show
                                    // the view again.
                                    if (emptyView == null) {
                                        emptyView = NoNetworkView(requireContext()).also { view ->
                                            view.attachTo(binding?.root)
                                        }
                                        binding?.list?.visibility = View.GONE
                                    }
                                    emptyView?.setRetryListener(NetworkSettingsListener(this))
                                    errorView?.visibility = View.GONE
                                    emptyView?.visibility = View.VISIBLE
                                } else {
                                    showList(it.list)
                                }
                            }
                        }

                        else -> {
                            // With network and nothing shown, an empty result shows the empty-tip
                            // view (created on first need) and hides the list.
                            if (adapter!!.currentList.isEmpty()) {
                                if (it.list.isEmpty()) {
                                    emptyView?.visibility = View.GONE
                                    if (errorView != null) {
                                        errorView?.visibility = View.VISIBLE
                                    } else {
                                        errorView = EmptyTipView(requireContext()).also { view ->
                                            view.attachTo(binding?.root)
                                        }
                                    }
                                    binding?.list?.visibility = View.GONE
                                } else {
                                    showList(it.list)
                                }
                            } else {
                                // Rows already shown and an empty page: the last row is rebound
                                // with an empty-string payload, but only when there are at least
                                // two rows.
                                if (it.list.isEmpty()) {
                                    if (adapter!!.currentList.size > 1) {
                                        adapter!!.notifyItemChanged(adapter!!.currentList.size - 1, "")
                                    }
                                } else {
                                    emptyView?.visibility = View.GONE
                                    binding?.list?.visibility = View.VISIBLE
                                    errorView?.visibility = View.GONE
                                    // submitList replaces all shown rows with the emitted list as
                                    // a whole.
                                    adapter!!.submitList(it.list)
                                }
                            }
                        }
                    }
                    binding?.swipeRefresh?.isRefreshing = false
                }
                // Cleared even for null emissions, which releases any refresh waiting in
                // ConsumeTickCallback.
                isLoading = false
            }
        )
    }

    override fun initData() {
        // The back-to-top action starts hidden and fully transparent.
        binding?.actionTop?.visibility = View.GONE
        binding?.actionTop?.alpha = 0f
        binding?.swipeRefresh?.apply {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            isRefreshing = true
            // A swipe only queues a request; ConsumeTickCallback runs it once no load is in
            // progress.
            setOnRefreshListener { scheduleRefresh() }
        }
        val eventBus = EventBusProvider.get()
        // Network changes are delivered from the CREATED state on Dispatchers.Main.immediate.
        eventBus?.observeEvent(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: NetworkChangeEvent ->
            if(ready) {
                // NetworkSettingsListener sets ready before opening wireless settings. Only the
                // first network event after that is handled, and it refreshes only when the
                // network is available.
                ready = false
                if(event.isAvailable) {
                    scheduleRefresh()
                }
            }
        }
    }

    /**
     * Hides both placeholders and hands the rows to the adapter.
     */
    fun showList(it: List<ConsumeModel>) {
        emptyView?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        adapter?.submitList(it)
    }

    /**
     * Queues a request and replaces any pending message with an immediate one. The queue, not the
     * message count, decides how many refreshes run.
     */
    fun scheduleRefresh() {
        pendingRefreshes.offer(1)
        refreshHandler.removeMessages(1)
        refreshHandler.sendEmptyMessage(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.let {
            // Runs each teardown listener the adapter holds when the fragment is destroyed.
            for (function in it.destroyListeners) {
                function.invoke()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        System.currentTimeMillis()
        // Rebinds every row on each resume.
        adapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
