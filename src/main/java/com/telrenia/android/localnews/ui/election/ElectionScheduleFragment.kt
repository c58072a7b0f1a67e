/*
 * Loads and shows the election schedule news list through an ElectionViewModel. initView reads the
 * host activity: a detail flag from the intent, and a source index from whichever screen holds it.
 * loadData, onRetry and onNetworkRestored then start the same load, passing the shared detail
 * schedule's specialId in detail mode and null otherwise. Results arrive through the view model's
 * LiveData and switch the view between loading, error and content. Subscription events from the
 * event bus update matching schedule items in place.
 */
package com.telrenia.android.localnews.ui.election

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.ElectionSubscriptionEvent
import app.analytics.NewsListFragment
import com.telrenia.android.localnews.model.NewsModel
import election.ElectionLoadCallback
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.support.NetworkUtils
import app.support.Analytics

/**
 * fromTag defaults to "calender_NewsList" and goes straight to NewsListFragment.
 * ElectionHomeFragment passes "calender" instead.
 */
class ElectionScheduleFragment(fromTag:String="calender_NewsList") : NewsListFragment(fromTag) {
    /**
     * Passed as the first argument of every loadScheduleAndNews call. If initView finds no
     * activity, it keeps its previous value, which starts at 0.
     */
    var sourceIndex: Int = 0
    var fromDetail = false

    private val viewModelLazy : ElectionViewModel by viewModels()

    fun getViewModel(): ElectionViewModel {
        return viewModelLazy
    }

    override fun initView() {
        // Only ElectionScheduleDetailActivity.start puts this extra. With no activity or no extra
        // it is false.
        fromDetail = activity?.intent?.getBooleanExtra("intent_schedule_detail", false) ?: false
        if(fromDetail){
            source = "election_schedule_detail"
        }
        activity?.let {
            sourceIndex = if (it is ElectionActivity) {
                ElectionActivity.lastFrom
            }else if(it is ElectionScheduleDetailActivity){
                // Reads the shared companion field, which ElectionScheduleDetailActivity resets to
                // its own value in onResume.
                ElectionScheduleDetailActivity.source
            } else {
                DEFAULT_INDEX
            }
        }
        super.initView()
    }

    override fun loadData() {
        if(fromDetail){
            // In detail mode, a null shared schedule means no load starts at all.
            ElectionScheduleDetailActivity.schedule?.let { getViewModel().loadScheduleAndNews(sourceIndex, it.specialId) }
        }else{
            getViewModel().loadScheduleAndNews(sourceIndex, null)
        }
    }

    override fun onRetry() {
        if(fromDetail){
            ElectionScheduleDetailActivity.schedule?.let { getViewModel().loadScheduleAndNews(sourceIndex, it.specialId) }
        }else{
            getViewModel().loadScheduleAndNews(sourceIndex, null)
        }
    }

    /**
     * Unlike onRetry, this first cancels any running job and resets the paging state before
     * loading.
     */
    override fun onNetworkRestored() {
        val viewModel = getViewModel()
        // Drop the running load and restart paging from the beginning
        viewModel.loadJob?.cancel(null)
        viewModel.isRefresh = true
        // The empty token is also what getLoadSource returns until the next page token is stored.
        viewModel.scheduleToken = ""
        if(fromDetail){
            ElectionScheduleDetailActivity.schedule?.let { viewModel.loadScheduleAndNews(sourceIndex, it.specialId) }
        }else{
            viewModel.loadScheduleAndNews(sourceIndex, null)
        }
    }

    override fun onResumed() {
        Analytics.logEvent("Election_Calendar_Show")
    }


    override fun getLoadSource() = getViewModel().scheduleToken

    override fun registerEvents() {
        // If the holder returns null, no subscription is made and schedule items never receive
        // subscription updates.
        val eventBus = EventBusHolder.instance.get() as EventBusCore?
        eventBus?.subscribe(
            this,
            ElectionSubscriptionEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: ElectionSubscriptionEvent ->
            lifecycleScope.launch { handleSubscriptionEvent(event) }
        }

        getViewModel().scheduleNewsLiveData.observe(this) {
            // Captured before the refresh indicator is cleared, so it records whether this result
            // came while a pull-to-refresh was showing. It is then handed to ElectionLoadCallback.
            val needLoadMore = binding?.swipeRefresh?.isRefreshing ?: false
            binding?.swipeRefresh?.isRefreshing = false
            // A null result keeps the loading view while online; an empty result, or any result
            // while offline, shows the error view.
            if (it.isNullOrEmpty()) {
                // For example, null while online shows loading, null while offline shows the error
                // view, and an empty list always shows the error view.
                if (it == null && NetworkUtils.isNetworkAvailable(requireContext())) {
                    showLoading()
                } else {
                    showError()
                }
            } else {
                showContent()
                // Ads are enabled only when a non-empty list is submitted.
                adapter?.adEnabled = true
                adapter?.submitList(it, ElectionLoadCallback(needLoadMore,this))
            }
        }
    }

    /** Marks the schedule item of the event as (un)subscribed and redraws it. */
    private fun handleSubscriptionEvent(event: ElectionSubscriptionEvent) {
        // The item is changed in place and redrawn at its own index. Every item with the event's
        // id is updated, not just the first one.
        adapter?.currentList?.forEachIndexed { index, item ->
            if (item is NewsModel.ElectionScheduleItem && item.scheduleInfo.id == event.id) {
                item.scheduleInfo.subscription = event.subscribed
                adapter?.notifyItemChanged(index)
            }
        }
    }

    companion object {
        /**
         * The source index used when the host is neither ElectionActivity nor
         * ElectionScheduleDetailActivity.
         */
        const val DEFAULT_INDEX = 0
    }
}
