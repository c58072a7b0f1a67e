/*
 * Base fragment for a three-column grid of video news cards with pull-to-refresh, a loading
 * placeholder and an error view. Subclasses supply loading, retry, opening, network-restore and
 * unsubscribe behaviour. The first onResume triggers loadData, and the show methods switch the
 * screen between placeholder, error view and grid. initView wires the swipe refresh and the
 * recycler to the inner adapter and the shared scroll listener. initListener subscribes to network
 * changes and media blocks, and media blocks rewrite the adapter's videoList.
 */
package app.analytics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.adapter.VideoScrollListener
import app.base.BaseFragment
import app.databinding.FragmentNewsVideoListBinding
import app.databinding.VideoItemBinding
import app.favor.FavorVideoFragment
import com.bumptech.glide.Glide
import app.image.transform.EmptyTipView
import app.image.transform.GridSpacingItemDecoration
import app.image.transform.NoNetworkView
import app.image.transform.RoundedCornerTransform
import app.support.dpToPx
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.dialog.FavorNewsMenuDialog

/**
 * from defaults to "MediaHome" and becomes pageName, which the scroll listener receives.
 */
abstract class NewsVideoListFragment(from: String = "MediaHome") : BaseFragment<FragmentNewsVideoListBinding>() {
    val pageName = from
    /**
     * An inner-class instance, so its bind code can reach the fragment's members;
     * BlockMediaFilterJob reads and replaces its videoList.
     */
    var adapter: VideoListAdapter = VideoListAdapter()
    /**
     * Both views stay null until the first showErrorView or showLoadingView call creates them, and
     * are reused afterwards.
     */
    var errorView: NoNetworkView? = null
    var loadingView: EmptyTipView? = null

    /**
     * One dialog is shared by all long presses; FavorLongClickListener creates it on first use and
     * rebinds its news each time.
     */
    var favorDialog: FavorNewsMenuDialog? = null

    /**
     * Set after the first loadData in onResume and never cleared here, so later resumes do not
     * reload.
     */
    var initialized = false

    /**
     * Passed to the scroll listener, so a retry from scrolling reaches this fragment's onRetry.
     */
    var retryAction = RetryAction(this)

    /**
     * Created on first access, which is initView's addOnScrollListener, and the same instance is
     * kept for the fragment's lifetime.
     */
    val scrollListener: VideoScrollListener by lazy(CreateScrollListener(this))

    override fun createBinding(): FragmentNewsVideoListBinding {
        return FragmentNewsVideoListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        (binding as FragmentNewsVideoListBinding?)?.let { binding ->
            binding.swipeRefresh.run {
                setColorSchemeColors(
                    ContextCompat.getColor(requireContext(), R.color.c5)
                )
                // Shows the spinner as soon as the view is set up; nothing in this class turns it
                // off.
                isRefreshing = true
                setOnRefreshListener {
                    this@NewsVideoListFragment.loadData()
                }
            }

            binding.recyclerView.run {
                animation = null
                // The span count of 3 must match the 3 given to GridSpacingItemDecoration, or the
                // spacing is computed for the wrong column count.
                layoutManager = GridLayoutManager(requireContext(), 3)
                addItemDecoration(
                    GridSpacingItemDecoration(
                        3, 1.dpToPx().toInt()
                    )
                )
                adapter = this@NewsVideoListFragment.adapter
                addOnScrollListener(this@NewsVideoListFragment.scrollListener)
            }
        }
    }

    abstract fun loadData()
    abstract fun onRetry()
    abstract fun openNews(news: News)
    abstract fun onNetworkRestored()
    abstract fun clearSubscriptions()

    override fun initListener() {
        clearSubscriptions()
        val networkAction: (NetworkChangeEvent) -> Unit = {
            if (ready) {
                ready = false
                if (it.isAvailable) {
                    onNetworkRestored()
                }
            }
        }
        (EventBusHolder.get() as EventBusCore?)?.observeEvent(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            networkAction
        )
        // Launched in the view's lifecycle scope while a view exists, so the job is cancelled once
        // the view is destroyed; without a view it runs in the fragment's scope.
        val blockMediaAction: (BlockMediaEvent) -> Unit = { event ->
            (viewLifecycleOwnerLiveData.value ?: this@NewsVideoListFragment).lifecycleScope.launch(
                block = BlockMediaFilterJob(
                    this@NewsVideoListFragment,
                    event
                )
            )
        }
        (EventBusHolder.get() as EventBusCore?)?.observeEvent(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            blockMediaAction
        )
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            // loadData runs before the flag is set, so the flag is only set after the first load
            // has been started.
            loadData()
            initialized = true
        }
    }

    /**
     * Hides the error view and swaps the grid for the scroll container. It then reshows the cached
     * placeholder or creates it. emptyTipStyle is applied only when the view is created, so a
     * style passed on a later call is ignored.
     */
    fun showLoadingView(emptyTipStyle: ((view: EmptyTipView) -> Unit)? = null): EmptyTipView? {

        errorView?.visibility = View.GONE

        (binding as FragmentNewsVideoListBinding?)?.let { viewBinding ->
            viewBinding.recyclerView.visibility = View.GONE
            viewBinding.scroll.visibility = View.VISIBLE
        }
        loadingView?.also {
            it.visibility = View.VISIBLE
        } ?: let {
            // Stored before attaching, so the return value is non-null even when there is no
            // binding to attach it to.
            this@NewsVideoListFragment.loadingView = EmptyTipView(requireActivity()).also {
                emptyTipStyle?.invoke(it)
            }
            (binding as FragmentNewsVideoListBinding?)?.let { viewBinding ->
                loadingView?.also {
                    it.attachTo(viewBinding.content)
                    (binding as FragmentNewsVideoListBinding?)?.let { current ->
                        it.layoutParams.height = current.swipeRefresh.height
                    }
                }
            }
        }
        return loadingView
    }

    /**
     * The error view is created and attached to the binding root once; the grid and scroll
     * container are toggled only on that first call.
     */
    fun showErrorView() {
        if (errorView == null) {
            val noNetworkView = NoNetworkView(requireContext())
            this@NewsVideoListFragment.errorView = noNetworkView
            noNetworkView.attachTo((binding as FragmentNewsVideoListBinding?)?.root)
            (binding as FragmentNewsVideoListBinding?)?.recyclerView?.visibility = View.GONE
            (binding as FragmentNewsVideoListBinding?)?.scroll?.visibility = View.VISIBLE
        }
        // Reset on every call, so retrying always calls loadData.
        errorView?.setRetryListener {
            this@NewsVideoListFragment.loadData()
        }
        loadingView?.visibility = View.GONE
        errorView?.also {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Reverses both show methods: hides the error view and placeholder and shows the grid instead
     * of the scroll container.
     */
    fun showContentView() {
        errorView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        (binding as FragmentNewsVideoListBinding?)?.recyclerView?.visibility = View.VISIBLE
        (binding as FragmentNewsVideoListBinding?)?.scroll?.visibility = View.GONE
    }

    open inner class VideoListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var videoList = arrayListOf<NewsModel>()

        /**
         * Clears before copying, so passing videoList itself would empty it; notifyDataSetChanged
         * then rebinds every cell.
         */
        fun setData(list: List<NewsModel>) {
            videoList.clear()
            videoList.addAll(list)
            notifyDataSetChanged()
        }

        inner class VideoViewHolder(val binding: VideoItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder, position: Int
        ) {
            if (holder is VideoViewHolder) {
                val model = videoList[position]
                // Only common news items fill the cell; any other model type binds nothing.
                when (model) {
                    is NewsModel.CommonNewsItem -> {
                        holder.apply {
                            val news = model.news
                            this.binding.run {
                                tvTitle.text = news.title
                                tvLike.text = news.formatLike
                                Glide.with(ivCover)
                                    .load(news.imgUrl)
                                    .transform(
                                        RoundedCornerTransform(
                                            ivCover.context, 0, 0, 0, 30
                                        )
                                    )
                                    .into(ivCover)
                                // Each click opens the news bound to this cell through the
                                // fragment's openNews.
                                root.setOnSafeClickListener(
                                    NewsClickAction(
                                        this@NewsVideoListFragment,
                                        news
                                    )
                                )
                                // The long-press favor menu is attached only inside a
                                // FavorVideoFragment; other subclasses get no long-click listener
                                // here.
                                if (this@NewsVideoListFragment is FavorVideoFragment) {
                                    root.setOnLongClickListener(
                                        FavorLongClickListener(
                                            this@NewsVideoListFragment,
                                            model
                                        )
                                    )
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        /**
         * Every holder is a VideoViewHolder; attachToRoot is false so the RecyclerView attaches
         * the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            VideoViewHolder(
                VideoItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent,false
                )
            )

        /**
         * The count follows videoList, which setData replaces in place.
         */
        override fun getItemCount() = videoList.size

    }
}
