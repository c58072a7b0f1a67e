/*
 * Lets the user pick one subject for a post, shown in a paged list. Only one Pager flow is
 * collected at a time: showPages cancels the previous collection before starting the next. It
 * starts with the hot subjects, which return whenever the input is emptied. A non-empty keyword is
 * posted on the main handler after a 500 ms pause. startSearchTag swaps in a search flow for a
 * keyword. Clicking a row returns it through SubjectResultContract, unless its id is among those
 * passed in.
 */
package com.telrenia.android.localnews.ui.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseBindingActivity
import app.callbacks2.QueuedRunnable
import app.databinding.SelectSubjectBinding
import databinding.SubjectItemBinding
import app.news.search.SearchClickListener
import app.post.HotTagLoaderFactory
import app.post.PostViewModel
import app.post.SearchKeyListener
import app.post.SearchTagLoaderFactory
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.network.rsp.SubjectResp
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Picks one subject for a post: the hot subjects, or those matching the typed keyword. Subjects
 * already on the post are passed in and cannot be picked again.
 */
class SelectSubjectActivity : BaseBindingActivity<SelectSubjectBinding>() {
    /**
     * Built with ViewModelLazy on this activity's store and default factory, so it is created on
     * first use.
     */
    val viewModel: PostViewModel by ViewModelLazy(
        PostViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }
    )
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The delayed keyword task from the last text change. It is removed before each new change, so
     * only the latest one can run.
     */
    private var pendingSearch: Runnable? = null
    /**
     * The current page collection. It is cancelled before a new one starts, so an older flow
     * cannot overwrite the list.
     */
    private var loadJob: Job? = null
    /**
     * Read once from the intent. A missing or mistyped extra gives an empty list.
     */
    private val selected by lazy {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (intent.getSerializableExtra(EX_KEY_SELECTED) as? ArrayList<SubjectResp>).orEmpty()
    }
    private val adapter = SubjectPagingAdapter()

    override fun shouldShowToolbar(): Boolean = false

    override fun init() {
    }

    override fun createBinding(parent: ViewGroup?): SelectSubjectBinding =
        SelectSubjectBinding.inflate(layoutInflater, parent, false)

    override fun setUpViews() {
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.searchInput.setOnKeyListener(SearchKeyListener(binding, this))
        binding.ivClear.setOnClickListener(SearchClickListener(1, binding))
        // Typing searches once the input has rested for a moment; an empty input shows the hot
        // subjects again.
        binding.searchInput.doAfterTextChanged { text ->
            pendingSearch?.let { handler.removeCallbacks(it) }
            // The keyword is trimmed, so input made only of spaces counts as empty.
            val keyword = text?.toString()?.trim().orEmpty()
            if (keyword.isEmpty()) {
                // Emptying the input shows the hot subjects at once, with no delay.
                showPages(Pager(PagingConfig(PAGE_SIZE), pagingSourceFactory = HotTagLoaderFactory(viewModel)).flow)
            } else {
                // Posted after 500 ms. Any pending one was removed first, so quick typing leaves
                // only the last keyword queued.
                pendingSearch = QueuedRunnable(this, keyword, 4).also { handler.postDelayed(it, 500) }
            }
        }
        // The first list is the hot subjects, shown before any typing.
        showPages(Pager(PagingConfig(PAGE_SIZE), pagingSourceFactory = HotTagLoaderFactory(viewModel)).flow)
    }

    fun startSearchTag(keyword: String) {
        showPages(Pager(PagingConfig(PAGE_SIZE), pagingSourceFactory = SearchTagLoaderFactory(keyword)).flow)
    }

    private fun showPages(flow: Flow<PagingData<SubjectResp>>) {
        loadJob?.cancel()
        // collectLatest lets each new PagingData replace the previous one in the adapter.
        loadJob = lifecycleScope.launch { flow.collectLatest { adapter.submitData(it) } }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued search so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null)
    }

    private fun pick(subject: SubjectResp) {
        // A subject whose id is already on the post is ignored, and the screen stays open.
        if (selected.any { it.id == subject.id }) return
        // The subject travels as a Serializable extra, which parseResult reads back.
        setResult(Activity.RESULT_OK, Intent().putExtra(EX_KEY_SUBJECT, subject))
        finish()
    }

    inner class SubjectPagingAdapter : PagingDataAdapter<SubjectResp, SubjectHolder>(DIFF) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SubjectHolder(SubjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SubjectHolder, position: Int) {
            // getItem returns null for a position not yet loaded, and such a row is left unbound.
            val subject = getItem(position) ?: return
            // The holder keeps its bound subject, so its single click listener picks the row's
            // current item.
            holder.subject = subject
            holder.binding.subjectLabel.text = subject.subjectName
            holder.binding.subjectHint.text = subject.count.toString()
        }
    }

    inner class SubjectHolder(val binding: SubjectItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var subject: SubjectResp? = null

        init {
            // The listener is set once per holder. Before the first bind, subject is null and a
            // click does nothing.
            binding.root.setOnSafeClickListener { subject?.let { pick(it) } }
        }
    }

    /** Input: the subjects already on the post; result: the picked subject, or null. */
    class SubjectResultContract : ActivityResultContract<List<SubjectResp>, SubjectResp?>() {
        /**
         * The list is copied into an ArrayList so it can be stored as a Serializable extra.
         */
        override fun createIntent(context: Context, input: List<SubjectResp>): Intent =
            Intent(context, SelectSubjectActivity::class.java).putExtra(EX_KEY_SELECTED, ArrayList(input))

        /**
         * Any result other than RESULT_OK, or a missing or mistyped extra, gives null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): SubjectResp? {
            @Suppress("DEPRECATION")
            return if (resultCode == Activity.RESULT_OK) intent?.getSerializableExtra(EX_KEY_SUBJECT) as? SubjectResp else null
        }
    }

    companion object {
        private const val EX_KEY_SELECTED = "EX_KEY_SELECTED"
        private const val EX_KEY_SUBJECT = "EX_KEY_SUBJECT"
        private const val PAGE_SIZE = 20

        private val DIFF = object : DiffUtil.ItemCallback<SubjectResp>() {
            // Rows with the same id count as the same item; equality of the data class decides
            // whether the row is redrawn.
            override fun areItemsTheSame(oldItem: SubjectResp, newItem: SubjectResp) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: SubjectResp, newItem: SubjectResp) = oldItem == newItem
        }
    }
}
