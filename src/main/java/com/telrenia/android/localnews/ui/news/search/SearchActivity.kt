/*
 * Runs the search screen, which has an input box, a wrapping history list, a top-news fragment
 * shown before any search and a four-tab result pager. Every search path goes through
 * setSearchKey: typed text, a history tap or the key passed in the launch intent. setSearchKey
 * fills the input, hides the keyboard, swaps the top-news area for the results and hands the key
 * to SearchViewModel. The searchKeyword observer then branches on the key. An empty key reloads
 * history, while a non-empty one is saved to history and reported as search events.
 */
package com.telrenia.android.localnews.ui.news.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import com.telrenia.android.localnews.network.event.SearchEvent
import app.adapter.SearchHistoryAdapter
import app.adapters.SwitchCallback
import app.analytics.BaseBindingActivity
import app.databinding.SearchActivityBinding
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import favorite.FavoriteManager
import feed.follow.ActionClickListener
import app.newsfeed.SwitchClickListener
import app.news.search.SearchEditorActionListener
import app.news.search.SearchFocusListener
import app.news.search.SearchKeyListener
import app.news.search.SearchViewModel
import app.support.Analytics
import app.support.CoroutineErrorHandler
import app.support.dpToPx
import support.initPager
import app.support.setOnSafeClickListener
import news.top.TopNewsFragment
import viewmodel.CommonViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchActivity : BaseBindingActivity<SearchActivityBinding>() {
    companion object {
        const val INTENT_KEY_FROM = "INTENT_KEY_FROM"
        const val INTENT_KEY_DEFAULT_SEARCH_KEY = "INTENT_KEY_DEFAULT_SEARCH_KEY"

        const val FROM_HOME = 1
        const val FROM_DISCOVERY = 2
        const val FROM_TAG = 3
        const val FROM_HOT_WORDS = 5

        /**
         * Searches whatever text is in the input, with no hot-key banner, so an empty box makes
         * setSearchKey return with no effect.
         */
        fun onSearchClick(activity: SearchActivity) = activity.setSearchKey(activity.binding.etKey.text.toString(), false)

        /**
         * Extras are added only when non-null, and init reads missing ones as 0 and "". With a
         * null context the intent is built but nothing starts.
         */
        fun start(context: Activity?, from: Int? = null, key: String? = null) {
            Intent(context, SearchActivity::class.java).apply {
                if (from != null)
                    this@apply.putExtra(INTENT_KEY_FROM, from)
                if (key != null)
                    this@apply.putExtra(INTENT_KEY_DEFAULT_SEARCH_KEY, key)
                context?.startActivity(this)
            }
        }
    }

    val viewModel: SearchViewModel by viewModels()

    private val commonViewModel: CommonViewModel by viewModels()

    /**
     * Holds a FROM_ code, or 0 when the intent has none, so no launch event is logged.
     */
    var sourceFrom = 0
    /**
     * The last searched key, which the follow button and the follow-tag handler read.
     */
    var searchKey = ""

    val topNewsShowWhat = 1

    /**
     * Logs "TopNews_Show" only for messages whose what equals topNewsShowWhat and ignores all
     * others. init queues that message one second after start.
     */
    val topNewsHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == topNewsShowWhat) {
                    Analytics.logEventParam("TopNews_Show", "From", "Search")
                }
            }
        }

    /**
     * Returns early on a null or empty key and leaves the screen unchanged. The banner with the
     * key appears only when the caller asks for it and the key is not already a favorite.
     */
    fun setSearchKey(key: String?, hasTopNews: Boolean) {
        if (TextUtils.isEmpty(key))
            return

        key?.let {
            if (hasTopNews && !FavoriteManager.isFavorite(key)) {
                binding.flyHotKey.isVisible = true
                binding.tvHotWord.text = key
            } else {
                binding.flyHotKey.isVisible = false
            }
            binding.etKey.setText(key)
            // Puts the cursor after the text, so "rain" puts it at 4.
            binding.etKey.setSelection(key.length)
            //搜索时隐藏软键盘
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (manager.isActive) {
                manager.hideSoftInputFromWindow(binding.etKey.windowToken, 0)
            }
            //显示搜索结果tab
            binding.llyResult.isVisible = true
            // Top news is hidden once a search runs, and nothing here shows it again.
            binding.topNewsLl.isGone = true
            //保存并显示搜索历史记录
            searchKey = key
            // Setting the keyword fires the searchKeyword observer in setUpViews, which stores
            // history and sends the search events.
            viewModel.setKeyword(key, hasTopNews)
        }
    }

    /**
     * On each ACTION_DOWN, checks whether an EditText has focus and the touch falls outside its
     * window bounds. The comparisons are strict, so a field at left 20 hides the keyboard for x =
     * 20 but not for x = 21.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // hide the keyboard only when the touch lands outside the focused input
            var shouldHide = false
            if (v is EditText) {
                val location = intArrayOf(0, 0)
                v.getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                val bottom = top + v.height
                val right = left + v.width
                shouldHide = !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
            }
            if (shouldHide) {
                val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (manager.isActive) {
                    // Uses the token of etKey whichever EditText had focus.
                    manager.hideSoftInputFromWindow(binding.etKey.windowToken, 0)
                }
            }
        }
        // The event always goes on to super, so the tap still reaches its target.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Assigned in init and filled by the history observer in setUpViews.
     */
    private lateinit var historyAdapter: SearchHistoryAdapter

    override fun init() {
        sourceFrom = intent.getIntExtra(INTENT_KEY_FROM, 0)
        searchKey = intent.getStringExtra(INTENT_KEY_DEFAULT_SEARCH_KEY) ?: ""
        when (sourceFrom) {
            FROM_HOME -> {
                Analytics.logEvent("Home_Search_Click")
            }

            FROM_DISCOVERY -> {
                Analytics.logEvent("Discover_Search_Click")
            }

            FROM_TAG -> {
                Analytics.logEvent("Tags_Search_Click")
            }

            FROM_HOT_WORDS -> {
                Analytics.logEvent("Hot_Words_Search_Click")
            }
        }

        // Keeps the input disabled for 500 ms after start. The delay runs on IO, and re-enabling
        // happens back on lifecycleScope's dispatcher. The coroutine is cancelled if the activity
        // is destroyed first.
        lifecycleScope.launch {
            binding.etKey.isEnabled = false
            withContext(Dispatchers.IO) {
                delay(500)
            }
            binding.etKey.isEnabled = true
        }

        // Tapping a history entry searches that key without the banner.
        historyAdapter = SearchHistoryAdapter { _, key ->
            setSearchKey(key, false)
        }
        binding.rvHistory.apply {
            adapter = historyAdapter
            itemAnimator = null
            // Flexbox wraps history entries across lines.
            layoutManager = FlexboxLayoutManager(this@SearchActivity)
        }
        binding.pagerResult.initPager()
        binding.pagerResult.adapter = SearchPagerAdapter(this)
        TabLayoutMediator(
            binding.tblResult,
            binding.pagerResult,
            SwitchCallback(this, 5)
        ).attach()
        binding.pagerResult.offscreenPageLimit = 1

        // History starts hidden. Resetting the keyword to "" makes the observer reload history.
        binding.clyHistory.isGone = true
        viewModel.setKeyword("", false)
        val topNewsFragment = TopNewsFragment.newInstance("Search")
        // When top news loads empty, it is hidden and history is shown in its place. A non-empty
        // result leaves history hidden.
        topNewsFragment.onListLoaded = { ret ->
            if (ret.isEmpty()) {
                binding.topNewsLl.isGone = true
                binding.clyHistory.isVisible = true
            }
        }
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.top_news_ll,
                topNewsFragment, TopNewsFragment::class.java.name
            )
            // Commits even after state is saved, at the price of the fragment being lost on
            // restore.
            commitAllowingStateLoss()
        }
        topNewsHandler.sendEmptyMessageDelayed(topNewsShowWhat, 1000)
        // Only hot-word launches with a key that is not yet a favorite get the banner. With no key
        // in the intent, searchKey is "", setSearchKey returns early and top news stays in view.
        val hasTopNews = (sourceFrom == FROM_HOT_WORDS) && !FavoriteManager.isFavorite(searchKey)
        setSearchKey(searchKey, hasTopNews)
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun setUpViews() {
        // Runs HideFollowedTagHintSuspend for the event, then hides the banner if the current key
        // has become a favorite.
        val onFollowTag: (FollowTagEvent) -> Unit = { event ->
            HideFollowedTagHintSuspend(this, event)()
            lifecycleScope.launch {
                if (FavoriteManager.isFavorite(searchKey)) {
                    binding.flyHotKey.isVisible = false
                }
            }
        }
        // Registration only happens when a bus instance exists. Events are delivered on
        // Main.immediate while the activity is at least CREATED.
        val eventBus = EventBusHolder.instance.value as EventBusCore?
        if (eventBus != null) {
            val name = FollowTagEvent::class.java.name
            eventBus.observeEvent(
                this,
                name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false,
                onFollowTag
            )
        }
        binding.btnFollow.setOnSafeClickListener {
            // The follow runs in a new IO scope that is not tied to this activity, so it continues
            // after the screen closes. Its errors go to CoroutineErrorHandler.
            CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
                FavoriteManager.follow(searchKey)
            }
        }
        binding.etKey.onFocusChangeListener = SearchFocusListener(this)
        binding.ivBack.setOnClickListener {
            super.onBackPressed()
        }
        binding.etKey.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.etKey.setOnKeyListener(SearchKeyListener(this))
        binding.etKey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The search icon shows as selected while text is present. Clearing the text hides the
            // results but does not bring back top news or history.
            override fun afterTextChanged(s: Editable?) {
                val isEmpty = binding.etKey.text.toString().isEmpty()
                binding.ivSearch.isSelected = !isEmpty
                if (isEmpty) {
                    binding.llyResult.isGone = true
                }
            }
        })
        binding.llBtn.setOnClickListener(SwitchClickListener(this, 2))
        binding.ivHistoryDel.setOnClickListener(ActionClickListener(this, 1))
        // Replaces the adapter's list wholesale. An empty history disables the delete button and
        // dims it to 0.3 alpha.
        viewModel.historyKeywords.observe(this, {
            historyAdapter.mKeyList.clear()
            historyAdapter.mKeyList.addAll(it)
            historyAdapter.notifyDataSetChanged()
            if (it.isEmpty()) {
                binding.ivHistoryDel.isEnabled = false
                binding.ivHistoryDel.alpha = 0.3f
            } else {
                binding.ivHistoryDel.isEnabled = true
                binding.ivHistoryDel.alpha = 1f
            }
        })
        // An empty keyword raises the app bar to 2 dp and reloads history. A non-empty one
        // flattens the bar, saves the keyword and sends "news" and "channel" search events. Both
        // jobs run in viewModelScope, so they outlive a recreated activity.
        viewModel.searchKeyword.observe(this, {
            if (it.isEmpty()) {
                binding.appBarLayout.elevation = dpToPx(2f)
                viewModel.viewModelScope.launch {
                    viewModel.loadHistoryKeywords()
                }
            } else {
                binding.appBarLayout.elevation = 0f
                viewModel.viewModelScope.launch {
                    viewModel.addHistoryKeyword(it)
                }
                SearchEvent.onSearchEvent("news", it)
                SearchEvent.onSearchEvent("channel", it)
            }
        })
    }

    override fun createBinding(parent: ViewGroup?): SearchActivityBinding {
        return SearchActivityBinding.inflate(layoutInflater, parent, false)
    }
}
