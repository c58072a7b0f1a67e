/*
 * Shows search results for a keyword in a pull-to-refresh list and keeps those rows in step with
 * likes, comments and removals made elsewhere in the app. The keyword and the search results live
 * in a SearchViewModel shared with the host activity. initView builds the adapter, with click
 * routing, and sets up the list. initListener observes keyword changes and results and subscribes
 * to event-bus events that patch rows in place or filter them out. onResume starts the first
 * search, and every event handler reaches the list through the adapter created in initView, so
 * they do nothing while it is still null.
 */
package app.news.search

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.adapter.NewsFeedAdapter
import app.adapter.VideoScrollListener
import app.analytics.ClickType
import app.base.BaseFragment
import app.databinding.ActionBinding
import app.election.Party
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.image.transform.EmptyTipView
import app.image.transform.NoNetworkView
import app.newsdetail2.NewsDetailNavigator
import app.support.Analytics
import app.support.dpToPx
import app.support.loadFail
import app.support.setOnSafeClickListener
import app.ui.decoration.SectionDecoration
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.election.ElectionDiscussFactionActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The from value is sent with the back-to-top analytics event; it defaults to "searchPost".
 */
class SearchContentFragment(val from: String = "searchPost") : BaseFragment<ActionBinding>() {

    /**
     * Null until initView runs, and every use goes through a safe call, so events that arrive
     * earlier change nothing.
     */
    var adapter: NewsFeedAdapter? = null
    var sourceHelper: NoNetworkView? = null
    /**
     * The removal handlers make this visible whenever filtering leaves the list empty, and hide it
     * otherwise.
     */
    var loadState: EmptyTipView? = null
    /**
     * Makes onResume start a search only on the first resume, not each time the fragment comes
     * back to the front.
     */
    private var loaded = false
    /**
     * Read and cleared by the network-change handler; reloading also needs the event to report
     * that the network is available.
     */
    private var needLoad = false

    /**
     * Scoped to the activity, so the keyword and results are shared with whatever else in that
     * activity uses SearchViewModel.
     */
    val viewModel: SearchViewModel by activityViewModels()
    /**
     * The keyword last sent to restartSearch; pull-to-refresh, loadContent and onResume all search
     * with it again.
     */
    var keyword = ""
    private val newsObserver = Observer<List<Any?>> {
        adapter?.apply {
            submitList(it as List<NewsModel>)
            return@Observer
        }
        binding?.apply {
            swipeRefresh.isRefreshing = false
        }
    }
    /**
     * Built lazily from this fragment on first access, which happens when initView attaches it to
     * the recycler view.
     */
    val scrollListener by lazy(SearchPagerLambda(this))
    override fun initView() {
        // The first lambda routes item clicks by ClickType. The second lambda only handles
        // image-load callbacks for News rows.
        adapter = NewsFeedAdapter(requireContext(), { _, e, type ->
            when (type) {
                ClickType.POST_ITEM -> {
                    (e as News).isRead = 1
                    if (activity is MainActivity) {
                        val bean = LoadParamBean(
                            viewModel.postToken,
                            0,
                            0L
                        )
                        // The load parameters carry the view model's postToken, so the detail
                        // screen receives the token this search produced.
                        NewsDetailNavigator.openMostDiscussed(requireActivity(), e, bean)
                    }
                }
                ClickType.CHECK_PARTY -> {
                    if (e is Party) {
                        ElectionDiscussFactionActivity.launcher.launch(requireActivity(), e)
                    }
                }
                ClickType.RECOMMEND_TOPIC_ITEM -> {
                    if (e is SubjectResp) {
                        // The subject id arrives as a number that is widened to Long, and a null
                        // subject name becomes an empty string.
                        SubjectNewsActivity.start(requireActivity(), e.id.toLong(), e.subjectName.orEmpty())
                    }
                }
                ClickType.VIEW_MORE_COMMENT -> {
                    if (e is News) {
                        e.run {
                            // The last argument is the negation of isNewsDiscuss, taken from the
                            // clicked News.
                            CommentListActivity.start(
                                requireActivity(),
                                objType,
                                newsId, !isNewsDiscuss
                            )
                        }
                    }
                }
                ClickType.ITEM_FOR_U -> {
                    // A newsId of 0 opens the hot-news screen with the "ForYou" tag instead of any
                    // detail page.
                    if ((e as News).newsId == 0L) {
                        HotNewsActivity.launch(requireActivity(), "ForYou")
                    } else {
                        e.isRead = 1
                        // Items with pushGroup 4 open the most-discussed view without load
                        // parameters. The labelled return skips the openNews call below.
                        if (e.pushGroup == 4) {
                            NewsDetailNavigator.openMostDiscussed(requireActivity(), e, null)
                            return@NewsFeedAdapter
                        }
                        NewsDetailNavigator.openNews(
                            requireActivity(),
                            e
                        )
                    }
                }
                else -> {}
            }
        }, { view, any, type ->
            if (type == ClickType.LOAD_CACHE_IMAGE && any is News && view is ShapeableImageView) {
                // This runs in lifecycleScope, so work started here is cancelled when the
                // fragment's lifecycle is destroyed.
                loadFail(any, view, lifecycleScope)
            }
        })

        binding?.apply {

            val color = ContextCompat.getColor(requireContext(), R.color.c5)
            swipeRefresh.setColorSchemeColors(
                color
            )
            // The spinner starts on, so it stays visible from view creation until a result
            // arrives.
            swipeRefresh.isRefreshing = true
            swipeRefresh.setOnRefreshListener {
                // Submitting null clears the old rows only when there are some, so stale results
                // are not shown while the new search for the same keyword runs.
                adapter?.currentList?.takeIf { it.isNotEmpty() }?.let {
                    adapter?.submitList(null)
                }
                viewModel.restartSearch(keyword)
            }

            with(recyclerView) {
                // With no item animator set, the list shows updates without an animation.
                itemAnimator = null
                adapter = this@SearchContentFragment.adapter
                addOnScrollListener(scrollListener)
                // Draws a 0.5dp divider in colour c4 between rows, inset 16dp on the left and the
                // right.
                addItemDecoration(
                    SectionDecoration(context, 0.5f.dpToPx().toInt(), ContextCompat.getColor(requireContext(), R.color.c4)).apply {
                        leftInset = 16f.dpToPx().toInt()
                        rightInset = 16f.dpToPx().toInt()
                    }
                )
            }
        }
    }
    override fun initListener() {
        // Reload once the network is back if a load is still pending
        EventBusHolder.get()
            ?.subscribe<NetworkChangeEvent>(this, NetworkChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
                // The flag is cleared before availability is checked, so an event that reports no
                // network still uses up the pending reload.
                if (needLoad) {
                    needLoad = false
                    if (it.isAvailable) {
                        loadContent()
                    }
                }
            }
        viewModel.searchKeyword.observe(this) {
            // Skips only the case where both the stored keyword and the new value are empty. For
            // example, "" to "" does nothing, while "abc" to "" searches again with an empty
            // keyword.
            if (!TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(it)) {
                keyword = it ?: ""
                // Shows the spinner at once, because the result observer turns it off when the
                // search comes back.
                binding?.swipeRefresh?.isRefreshing = true
                viewModel.restartSearch(keyword)
            }
        }
        // Each search result replaces the whole list (or shows the empty tip) and stops the refresh spinner.
        viewModel.postResult.observe(this, SearchResultListLambda(this)::invoke)

        binding?.apply {
            // Any exception while logging or scrolling is caught and printed, so the click does
            // not crash the screen.
            actionTop.setOnSafeClickListener {
                try {
                    Analytics.analyticsInstance.trackEvent("Back_Top_Click", "From", from)
                    recyclerView.scrollToPosition(0)
                    // Hides the button after jumping, until whatever shows it makes it visible
                    // again.
                    actionTop.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Updates the like state and counts of every row showing the liked or unliked news. Only
        // NewsModel rows of the three listed kinds are checked.
        EventBusHolder.get()?.subscribe<LikeShareEvent>(this, LikeShareEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launch {
                adapter?.apply {
                    // Matching news objects are changed in place and returned as the same
                    // instances. A null like counts as false, and likeCount moves by exactly one per
                    // event in the direction of the new like state.
                    val list = currentList.mapIndexed { index, item ->
                        when (item) {
                            is NewsModel -> {
                                when (item) {
                                    is NewsModel.CommonNewsItem -> {
                                        if (it.news.newsId != item.news.newsId) {
                                            return@mapIndexed item
                                        }
                                        item.news.apply {
                                            // Example: likeCount 10 and an event with isLike true
                                            // gives isLiked 1 and likeCount 11. An event with
                                            // isLike null gives isLiked 0 and likeCount 9.
                                            isLiked = if (it.isLike ?: false) 1 else 0
                                            // The share count is taken from the event's news.
                                            shareCount = it.news.shareCount
                                            if (isLiked == 1) {
                                                likeCount++
                                            } else {
                                                likeCount--
                                            }
                                        }
                                        // Redraws the row at this index so the changed counts
                                        // appear.
                                        notifyItemChanged(index)
                                        item
                                    }
                                    is NewsModel.ElectionDiscussItem -> {
                                        if (it.news.newsId != item.news.newsId) {
                                            return@mapIndexed item
                                        }
                                        item.news.apply {
                                            isLiked = if (it.isLike ?: false) 1 else 0
                                            shareCount = it.news.shareCount
                                            if (isLiked == 1) {
                                                likeCount++
                                            } else {
                                                likeCount--
                                            }
                                        }
                                        notifyItemChanged(index)
                                        item
                                    }
                                    is NewsModel.NorPostItem -> {
                                        if (it.news.newsId != item.news.newsId) {
                                            return@mapIndexed item
                                        }
                                        item.news.apply {
                                            isLiked = if (it.isLike ?: false) 1 else 0
                                            shareCount = it.news.shareCount
                                            if (isLiked == 1) {
                                                likeCount++
                                            } else {
                                                likeCount--
                                            }
                                        }
                                        notifyItemChanged(index)
                                        item
                                    }
                                    else -> item
                                }
                            }
                            else -> item
                        }
                    }
                    // The list passed here holds the same item instances in the same order.
                    submitList(list)
                }
            }
        }
        // Adds one to the comment count of the rows whose news id equals the event's
        // commentInfo.newId. Only CommonNewsItem and ElectionDiscussItem rows are checked;
        // NorPostItem rows fall to the else branch and keep their count.
        EventBusHolder.get()?.subscribe<AddCommentEvent>(this, AddCommentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launch {
                adapter?.apply {
                    // The items are changed in place and each matching row is redrawn by index, so
                    // this handler never calls submitList.
                    currentList.mapIndexed { index, item ->
                        when (item) {
                            is NewsModel -> {
                                when (item) {
                                    is NewsModel.CommonNewsItem -> {
                                        if (it.commentInfo.newId != item.news.newsId) {
                                            return@mapIndexed item
                                        }
                                        item.news.apply {
                                            commentCountAdd(1)
                                        }
                                        notifyItemChanged(index)
                                    }
                                    is NewsModel.ElectionDiscussItem -> {
                                        if (it.commentInfo.newId != item.news.newsId) {
                                            return@mapIndexed item
                                        }
                                        item.news.apply {
                                            commentCountAdd(1)
                                        }
                                        notifyItemChanged(index)
                                    }
                                    else -> item
                                }
                            }
                            else -> item
                        }
                    }
                }
            }
        }
        // Mirrors the add handler, but matches on the event's own newsId and counts down by one
        // for the same two row kinds.
        EventBusHolder.get()?.subscribe<DelCommentEvent>(this, DelCommentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launch {
                adapter?.apply {
                    currentList.mapIndexed { index, item ->
                        when (item) {
                            is NewsModel -> {
                                when (item) {
                                    is NewsModel.CommonNewsItem -> {
                                        if (it.newsId != item.news.newsId) {
                                            return@mapIndexed item
                                        }
                                        item.news.apply {
                                            // Each add event counts one comment up, each delete
                                            // event one down.
                                            commentCountAdd(-1)
                                        }
                                        // Redraws the row so the lowered comment count shows.
                                        notifyItemChanged(index)
                                    }
                                    is NewsModel.ElectionDiscussItem -> {
                                        if (it.newsId != item.news.newsId) {
                                            return@mapIndexed item
                                        }
                                        item.news.apply {
                                            commentCountAdd(-1)
                                        }
                                        notifyItemChanged(index)
                                    }
                                    else -> item
                                }
                            }
                            else -> item
                        }
                    }
                }
            }
        }
        // Removes the rows of the news marked not-interested. Example: an event with newsId 42
        // drops every news row whose newsId is 42. An event with newsId 0 drops nothing, and rows
        // that are not news items always stay.
        EventBusHolder.get()?.subscribe<NoInterestedEvent>(this, NoInterestedEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launch {
                adapter?.apply {
                    val list = currentList.filter { item ->
                        when (item) {
                            is NewsModel.CommonNewsItem -> it.newsId != item.news.newsId || it.newsId == 0L
                            is NewsModel.ElectionDiscussItem -> it.newsId != item.news.newsId || it.newsId == 0L
                            is NewsModel.NorPostItem -> it.newsId != item.news.newsId || it.newsId == 0L
                            else -> true
                        }
                    }
                    withContext(Dispatchers.Main) {
                        submitList(list)
                        // The empty tip follows the filtered list, so removing the last row shows
                        // it.
                        loadState?.isVisible = list.isEmpty()

                    }
                }
            }
        }
        // Removes every row whose author matches the event's userId. CommonNewsItem and
        // NorPostItem rows read the author from realPostContent, ElectionDiscussItem rows from
        // realElectionContent. A userId of 0 removes nothing.
        EventBusHolder.get()?.subscribe<BlockUserEvent>(this, BlockUserEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launch {
                adapter?.apply {
                    val list = currentList.filter { item ->
                        when (item) {
                            is NewsModel.CommonNewsItem -> it.userId != item.news.realPostContent?.userId || it.userId == 0L
                            is NewsModel.ElectionDiscussItem -> it.userId != item.news.realElectionContent?.userId || it.userId == 0L
                            is NewsModel.NorPostItem -> it.userId != item.news.realPostContent?.userId || it.userId == 0L
                            else -> true
                        }
                    }
                    withContext(Dispatchers.Main) {
                        submitList(list)
                        loadState?.isVisible = list.isEmpty()

                    }
                }
            }
        }
        // Removes the rows of the deleted content with the same newsId rule as the not-interested
        // handler: a newsId of 0 keeps every row.
        EventBusHolder.get()?.subscribe<DelUserContentEvent>(this, DelUserContentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launch {
                adapter?.apply {
                    // Filtering returns a new list, so submitList sees the removals and the
                    // adapter can drop those rows.
                    val list = currentList.filter { item ->
                        when (item) {
                            is NewsModel.CommonNewsItem -> it.newsId != item.news.newsId || it.newsId == 0L
                            is NewsModel.ElectionDiscussItem -> it.newsId != item.news.newsId || it.newsId == 0L
                            is NewsModel.NorPostItem -> it.newsId != item.news.newsId || it.newsId == 0L
                            else -> true
                        }
                    }
                    withContext(Dispatchers.Main) {
                        submitList(list)
                        loadState?.isVisible = list.isEmpty()

                    }
                }
            }
        }
        // A second handler for the same event type that builds the kept rows by hand into an
        // ArrayList.
        EventBusHolder.get()?.subscribe<DelUserContentEvent>(this, DelUserContentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launch {
                // Keep every item except the ones showing the deleted content
                val list = ArrayList<NewsModel>()
                // Like the filter above, this keeps items whose newsId differs, and an event with
                // newsId 0 removes nothing. Items that are not news rows
                // are always kept.
                adapter?.currentList?.mapIndexed { _, model ->
                    when (model) {
                        is NewsModel.CommonNewsItem -> {
                            // The else Unit branch only gives the if expression a value when the
                            // row is skipped.
                            if (it.newsId != model.news.newsId || it.newsId == 0L) list.add(model) else Unit
                        }
                        is NewsModel.ElectionDiscussItem -> {
                            if (it.newsId != model.news.newsId || it.newsId == 0L) list.add(model) else Unit
                        }
                        is NewsModel.NorPostItem -> {
                            if (it.newsId != model.news.newsId || it.newsId == 0L) list.add(model) else Unit
                        }
                        else -> list.add(model)
                    }
                }
                // When the adapter is null the list stays empty, so the empty tip below is still
                // set to visible.
                adapter?.submitList(list)
                loadState?.isVisible = list.isEmpty()
            }
        }
    }

    /**
     * Inflates the ActionBinding layout that holds swipeRefresh, recyclerView and actionTop.
     */
    override fun createBinding(): ActionBinding = ActionBinding.inflate(layoutInflater)

    /**
     * Searches again with the stored keyword; the network-change handler calls this when a pending
     * load can run.
     */
    fun loadContent() {
        viewModel.restartSearch(keyword)
    }

    override fun onResume() {
        super.onResume()
        // The flag is set after the call, so later resumes keep the current results instead of
        // searching again.
        if (!loaded) {
            viewModel.restartSearch(keyword)
            loaded = true
        }
    }
}
