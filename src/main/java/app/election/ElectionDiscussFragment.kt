/*
 * Shows the election discussion feed on top of NewsListFragment and adds a floating post button to
 * the layout at runtime. ElectionViewModel.listData flows into the adapter through the observer
 * set up in registerEvents, while loadData, onRetry and onNetworkRestored each start the load with
 * loadMore. On an empty result the code switches to a full-screen post prompt or an error,
 * depending on connectivity, and showContent hides the prompt again. Listeners on the event bus
 * add new posts to the top of the adapter's list and remove posts by blocked users.
 */
package app.election

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.analytics.NewsListFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.PostElectionContentEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.post.PostActivity
import ui.dialog.TurnOnMessagePushDialog
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import network.isNetworkAvailable
import app.support.Analytics
import app.support.dpToPx
import app.support.setOnSafeClickListener
import task.RefreshTask
import com.telrenia.android.localnews.ui.election.ElectionViewModel

class ElectionDiscussFragment : NewsListFragment("discuss") {

    /**
     * Stays null until the first empty result reaches showLoading, which builds this view. Later
     * calls only make it visible again.
     */
    var postActionView: ElectionDiscussEmptyView? = null
    /**
     * Set only when binding is non-null during initView. It is hidden while the prompt or the
     * error is shown and made visible again when content arrives.
     */
    var addButton: FloatingActionButton? = null

    val viewModel: ElectionViewModel by viewModels()

    companion object {
        // Index where a newly posted item is inserted, so the post appears at the top of the list.
        const val DEFAULT_INDEX = 0
    }

    override fun initView() {
        binding?.let { binding ->
            val cl = binding.root
            val cs = ConstraintSet()
            val button = FloatingActionButton(requireContext())
            button.customSize = dpToPx(54).toInt()
            button.setImageResource(R.drawable.icon_line_add)
            button.imageTintList = ColorStateList.valueOf(Color.WHITE)
            button.elevation = dpToPx(8)
            button.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.c5))
            // ConstraintSet finds views by id, so the button needs a generated id before any
            // constraint can name it.
            button.id = View.generateViewId()
            cl.addView(
                button,
                ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // The clone must come after addView. Otherwise the set holds no entry for the button
            // and its constraints would be missing.
            cs.clone(cl)
            // Pins the button 30dp above the parent's bottom edge and 12dp from its end edge.
            cs.connect(
                button.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                dpToPx(30).toInt()
            )
            cs.connect(
                button.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                dpToPx(12).toInt()
            )
            button.setOnSafeClickListener {
                Analytics.logEvent("Election_Discuss_Post_Click")
                PostActivity.start(requireContext(), 1)
            }
            addButton = button

            // Raises the bottom of swipeRefresh 96dp above the parent's bottom. The 54dp button
            // plus its 30dp margin take up 84dp, which leaves 12dp between the list and the
            // button.
            cs.connect(
                binding.swipeRefresh.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                dpToPx(96).toInt()
            )
            cs.connect(
                binding.swipeRefresh.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                dpToPx(12).toInt()
            )
            cs.applyTo(cl)
        }
        // The parent runs its own setup only after the button and constraints are in place.
        super.initView()
    }

    override fun loadData() {
        viewModel.loadMore(null, null)
    }

    override fun onRetry() {
        viewModel.loadMore(null, null)
    }

    override fun onNetworkRestored() {
        // Any running load is cancelled before the flag and source are reset and a fresh loadMore
        // starts. Until the view model assigns source again, getLoadSource returns an empty
        // string.
        viewModel.loadJob?.cancel(null)
        viewModel.networkRestored = true
        viewModel.source = ""
        viewModel.loadMore(null, null)
    }

    /**
     * Shows the post prompt instead of a spinner. It hides the add button, the empty view and the
     * list.
     */
    override fun showLoading() {
        addButton?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        val actionView = postActionView
        if (actionView != null) {
            actionView.visibility = View.VISIBLE
        } else {
            // The prompt is inserted at child index 0 of the root. bringToFront then moves it to
            // the end of the drawing order so it covers the list.
            postActionView = ElectionDiscussEmptyView(requireActivity()).apply {
                setActionView {
                    Analytics.logEvent("Election_Discuss_Post_Click")
                    PostActivity.start(requireContext(), 1)
                }
            }
            postActionView?.let { view ->
                binding?.root?.addView(
                    view,
                    0,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                view.bringToFront()
            }
        }
        binding?.newsList?.visibility = View.GONE
    }

    override fun showContent() {
        super.showContent()
        // The prompt is hidden after the parent has shown the content.
        postActionView?.visibility = View.GONE
    }

    override fun getLoadSource(): String = viewModel.source

    override fun registerEvents() {
        viewModel.listData.observe(this) { dataList ->
            val refresh = binding?.swipeRefresh?.isRefreshing ?: false
            binding?.swipeRefresh?.isRefreshing = false
            // A null or empty list leads to the post prompt when the network is available. Without
            // a network it leads to the error state, with the add button hidden.
            if (dataList.isNullOrEmpty()) {
                if (requireContext().isNetworkAvailable()) {
                    showLoading()
                } else {
                    addButton?.visibility = View.GONE
                    showError()
                }
            } else {
                addButton?.visibility = View.VISIBLE
                showContent()
                adapter?.adEnabled = true
                adapter?.submitList(dataList, RefreshTask(refresh, this))
            }
        }

        val postDispatcher = Dispatchers.Main.immediate
        // The listener is keyed by the event class name and is active from CREATED onward.
        // Main.immediate runs it directly when the caller is already on the main thread.
        EventBusHolder.get()?.observeEvent(
            this,
            PostElectionContentEvent::class.java.name,
            Lifecycle.State.CREATED,
            postDispatcher,
            false
        ) { event: PostElectionContentEvent ->
            adapter?.let { adapter ->
                try {
                    // currentList is read-only, so it is copied before the new post is inserted at
                    // DEFAULT_INDEX.
                    val list = adapter.currentList.toMutableList()
                    list.add(
                        DEFAULT_INDEX,
                        NewsModel.ElectionDiscussItem(event.news)
                    )
                    showContent()
                    // showContent runs once before the diff and again after the list is committed.
                    adapter.submitList(list) { showContent() }
                    TurnOnMessagePushDialog.showIfNeeded(
                        parentFragmentManager,
                        "Election"
                    )
                } catch (e: Exception) {
                    // Any exception during insertion is printed and then dropped.
                    e.printStackTrace()
                }
            }
        }

        val blockDispatcher = Dispatchers.Main.immediate
        EventBusHolder.get()?.observeEvent(
            this,
            BlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            blockDispatcher,
            false
        ) { event: BlockUserEvent ->
            adapter?.let { adapter ->
                val oldList = adapter.currentList.toMutableList()
                // Keep only discussion posts that were not written by the blocked user
                val newList = oldList.filter { item ->
                    item is NewsModel.ElectionDiscussItem &&
                        item.news.realElectionContent?.userId != event.userId
                }
                // For an item whose realElectionContent is null, userId evaluates to null, so the
                // item stays unless event.userId is also null.
                adapter.submitList(newList)
            }
        }
    }

    override fun onResumed() {
        // Logged each time the fragment reaches onResumed.
        Analytics.logEvent("Election_Discuss_Show")
    }
}
