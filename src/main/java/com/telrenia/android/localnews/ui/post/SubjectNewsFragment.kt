/*
 * Shows the posts of one subject as a feed with pull-to-refresh and load-more on scroll. load
 * requests a page by subject id and token, and the returned token is kept for the next request. It
 * appends to posts, or replaces them on refresh, and then submits a copy to the adapter. The
 * loading flag and hasMore keep requests from overlapping and stop paging at the end.
 */
package com.telrenia.android.localnews.ui.post

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.adapter.NewsFeedAdapter
import app.adapter.VideoScrollListener
import app.analytics.ClickType
import app.base.BaseFragment
import app.databinding.ActionBinding
import app.newsdetail2.NewsDetailNavigator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.launch
import localnews.api.UserSingleton

/** The posts of one subject (key_subject_id), page after page by the server's token. */
class SubjectNewsFragment : BaseFragment<ActionBinding>() {
    /**
     * -1 when there are no arguments. If arguments exist but lack the key, getLong gives 0.
     */
    private val subjectId by lazy { arguments?.getLong("key_subject_id") ?: -1L }
    private var token = ""
    private var hasMore = true
    private var loading = false
    private val posts = ArrayList<NewsModel>()

    private val adapter: NewsFeedAdapter by lazy {
        NewsFeedAdapter(requireContext(), { _, e, type ->
            if (type == ClickType.POST_ITEM && e is News) {
                // Only post-item clicks on a News open it; every other click type is ignored.
                NewsDetailNavigator.openMostDiscussed(requireActivity(), e, null)
            }
        }, { _, _, _ -> })
    }

    override fun createBinding(): ActionBinding = ActionBinding.inflate(layoutInflater)

    override fun initView() {
        binding?.swipeRefresh?.apply {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            setOnRefreshListener { load(true) }
        }
        binding?.recyclerView?.apply {
            itemAnimator = null
            adapter = this@SubjectNewsFragment.adapter
            // Reaching the list end asks for the next page, which load ignores while busy or when
            // nothing more is left.
            addOnScrollListener(VideoScrollListener("subjectNews", { load(false) }, null))
        }
        binding?.swipeRefresh?.isRefreshing = true
        load(true)
    }

    private fun load(refresh: Boolean) {
        // A refresh runs even when hasMore is false, but never while a request is running.
        if (loading || (!refresh && !hasMore)) return
        loading = true
        // A refresh starts again from the first page by sending an empty token.
        if (refresh) token = ""
        val params = hashMapOf<String, Any>("subject_id" to subjectId, "token" to token)
        lifecycleScope.launch {
            UserSingleton.collectFlow(UserSingleton.requestFlow { getUgcBySubject(params) }) { page ->
                token = page.token
                // An empty token from the server marks the last page.
                hasMore = token.isNotEmpty()
                // Old posts are cleared only when a refresh page arrives, so the list stays filled
                // while the request is pending.
                if (refresh) posts.clear()
                page.list.forEach { posts.add(NewsModel.NorPostItem(it)) }
            }
            // Reset after collectFlow returns, so the next load can run.
            loading = false
            binding?.swipeRefresh?.isRefreshing = false
            // A copy is submitted so that later edits to posts do not change the list the adapter
            // was given.
            adapter.submitList(ArrayList(posts))
        }
    }
}
