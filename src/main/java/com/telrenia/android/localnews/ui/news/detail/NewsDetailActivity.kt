/*
 * In init the screen reads the news id and its entry details from the launch intent. setUpViews
 * then wires the toolbar buttons, the view-model LiveData and four event-bus handlers, and asks
 * the view model for the news by id. setUpNewsView does nothing until news is set. It then places
 * a single content fragment, html or web depending on whether the news has a link url. Read time
 * is measured from readStartTime and reported from onPause. Each instance adds itself to
 * NewsDetailNavigator.activityStack in init, and on destroy removes itself along with any dead
 * references.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.analytics.BaseBindingActivity
import app.support.Analytics
import app.support.clickTrigger
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import ui.dialog.TypeFaceFontDialog
import app.popup.NewsMenuFactory
import app.newsdetail2.ChangeDayNightRecreateCoroutine
import app.newsdetail2.CheckFavorContinuation
import app.newsdetail2.CommentCountEventHandler
import app.newsdetail2.FavorResultCallback
import app.newsdetail2.FollowEventHandler
import app.newsdetail2.HistoryTodayEventHandler
import app.newsdetail2.LikeShareEventHandler
import app.newsdetail2.NewsContentHtmlFragment
import app.newsdetail2.NewsContentWebFragment
import app.newsdetail2.NewsDetailLoadedHandler
import app.newsdetail2.NewsDetailNavigator
import app.newsdetail2.NewsLoadedHandler
import app.newsdetail2.PushActionCoroutine
import app.newsdetail2.ToggleStateHandler
import app.newsdetail2.liveObserver
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.HistoryTodaySubscriptionEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.ModuleDurationTime
import com.tencent.mmkv.MMKV
import databinding.ActivityNewsDetailBinding
import detail.NewsDetailViewModel
import evranix.EventBusProvider
import helper.NewsActionHelper
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.KeyguardUtils

/**
 * Hosts the content fragment of one news item under the toolbar, with the like/share bar and the
 * comment input below it.
 */
open class NewsDetailActivity : BaseBindingActivity<ActivityNewsDetailBinding>() {

    companion object {
        /**
         * Asks the keyguard to go away; code is kept so the screen can finish the action after the
         * unlock (64 clicks the listen button).
         */
        fun unlockFor(activity: NewsDetailActivity, code: Int) {
            // The code is stored before the version check, so on versions below O it is still kept
            // even though no dismissal is requested.
            activity.pendingAction = code
            // requestDismissKeyguard exists only from API 26 (O). Below that, nothing asks the
            // keyguard to go away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                keyguardManager.requestDismissKeyguard(activity, null)
            }
        }

        /**
         * True while the keyguard is locked. commentSource uses it to tell a lockscreen reader
         * from a normal one.
         */
        fun isLockScreen(activity: Activity): Boolean =
            KeyguardUtils.isKeyguardLocked(activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
    }

    /**
     * Scoped to this activity: it is created on first access and survives configuration changes.
     */
    val viewModel: NewsDetailViewModel by viewModels()

    var news: News? = null
    /**
     * Taken from the extra intent_key_news_id. It is 0 when that extra is absent, and that 0 is
     * still passed to getNewsById.
     */
    var newsId = 0L
    var loadedNewsId = 0L
    var objType = 0
    var sourceType = 0
    var openAction = 0
    /**
     * Taken from intent_key_news_auto_id, with 0 when absent.
     */
    var entryId = 0L
    var entrySourceName: String? = null
    /**
     * Read from news_from_new_id and handed to the content fragment under the same key.
     */
    var entryTime = 0L
    /**
     * Stays -1 when the launch intent carries no INTENT_KEY_PREFERENCE_ID.
     */
    var entryType = -1
    var isFavor = false
    var toggleState = false
    var textNewsMode = false
    var loadStartTime = 0L
    /**
     * 0 means no read period is running. reportReadTime skips a start of 0 and resets this to 0
     * after reporting.
     */
    var readStartTime = 0L
    var adPlayCount = 0
    var fromHome = false
    var isSwipeBack = false
    /** Set on the top screen when the detail stack is closed all at once. */
    var isClosingAll = false
    /**
     * Stays -1 until unlockFor stores a code.
     */
    var pendingAction = -1
    /**
     * Set only by setUpNewsView. Once it is non-null, later calls leave the placed fragment in
     * place.
     */
    var currentFragment: NewsDetailFragment<*>? = null

    /** Emits true when the follow state of a city changed while this screen is open. */
    val followChanged = MutableLiveData<Boolean>()
    /**
     * This is a Lazy object, not a delegated property, so callers read its value or check
     * isInitialized before use.
     */
    val sharePostGuideDialog = lazy(SharePostGuideDialogProvider)
    val newsPopup by lazy { NewsActionHelper() }

    override fun createBinding(parent: ViewGroup?): ActivityNewsDetailBinding =
        ActivityNewsDetailBinding.inflate(layoutInflater, parent, false)

    /**
     * Extras that are missing fall back to the defaults given here: 0, -1 or null.
     */
    override fun init() {
        intent.run {
            entryId = getLongExtra("intent_key_news_auto_id", 0L)
            newsId = getLongExtra("intent_key_news_id", 0L)
            objType = getIntExtra("intent_key_news_objtype", 0)
            sourceType = getIntExtra("INTENT_KEY_FROM", 0)
            entrySourceName = getStringExtra("INTENT_KEY_SEARCH_KEY")
            entryTime = getLongExtra("news_from_new_id", 0L)
            entryType = getIntExtra("INTENT_KEY_PREFERENCE_ID", -1)
            openAction = getIntExtra("INTENT_KEY_PUSH_ACTION", 0)
        }
        // fromHome is true only for the source type 100021.
        fromHome = sourceType == 100021
        // The reference is held weakly so the stack does not keep a finished screen alive.
        // onDestroy prunes it.
        NewsDetailNavigator.activityStack.add(WeakReference(this))
    }

    override fun setUpViews() {
        // A new action object is built on every click and invoked at once.
        mToolbarBinding.actionRightViceMenu2.setOnClickListener { ListenNewsClickAction(this)() }
        // The spare toolbar button opens the font size dialog, as on NewsLinkActivity.
        mToolbarBinding.actionRightViceMenu.setImageResource(R.drawable.icon_typeface_size)
        mToolbarBinding.actionRightViceMenu.visibility = View.VISIBLE
        mToolbarBinding.actionRightViceMenu.clickTrigger(block = {
            Analytics.logEvent("Sum_NewsDetail_Menu_ChangeSize_Click")
            TypeFaceFontDialog().showDialog(supportFragmentManager)
        })
        // A picked size reaches the body fragments as NewsFontChangeEvent; the result is then cleared.
        supportFragmentManager.setFragmentResultListener("typeface_font_request_key", this) { key, _ ->
            EventBusProvider.get()?.postEvent(false, NewsFontChangeEvent::class.java.name, NewsFontChangeEvent())
            supportFragmentManager.clearFragmentResult(key)
        }
        mToolbarBinding.actionRightMainMenu.setOnClickListener {
            // The menu is built from news at click time. updateActionViews hides this button while
            // news is null.
            NewsMenuFactory.buildNewsDetailMenu(news, this, true, it, MenuItemClickHandler(this))
        }
        // Each observer is bound to this activity's lifecycle, so values are delivered only while
        // it is at least started.
        viewModel.newsDetailLiveData.observe(this, NewsDetailLoadedHandler(this)::invoke)
        viewModel.electionNewsLiveData.observe(this, NewsLoadedHandler(this)::invoke)
        viewModel.favorStateLiveData.observe(this, FavorResultCallback(this)::invoke)
        viewModel.likeStateLiveData.observe(this, ToggleStateHandler(this)::invoke)
        // When get() returns null, none of the four events are observed. Each subscription starts
        // at CREATED and runs on Main.immediate.
        EventBusProvider.get()?.run {
            observeEvent(this@NewsDetailActivity, FollowEvent::class.java.name, Lifecycle.State.CREATED,
                Dispatchers.Main.immediate, false, FollowEventHandler(this@NewsDetailActivity))
            observeEvent(this@NewsDetailActivity, LikeShareEvent::class.java.name, Lifecycle.State.CREATED,
                Dispatchers.Main.immediate, false, LikeShareEventHandler(this@NewsDetailActivity))
            observeEvent(this@NewsDetailActivity, CommentListActivityUpdateCommentCountEvent::class.java.name,
                Lifecycle.State.CREATED, Dispatchers.Main.immediate, false, CommentCountEventHandler(this@NewsDetailActivity))
            observeEvent(this@NewsDetailActivity, HistoryTodaySubscriptionEvent::class.java.name,
                Lifecycle.State.CREATED, Dispatchers.Main.immediate, false, HistoryTodayEventHandler(this@NewsDetailActivity))
        }
        // A LongRef held in the callback's closure, so the same object is passed to
        // handleBackPress on every back press.
        val lastBack = Ref.LongRef()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBackPress(lastBack)
        })
        // The time is taken just before the request, so it covers the whole load.
        loadStartTime = System.currentTimeMillis()
        viewModel.getNewsById(newsId)
        // Push actions run only when the launch carried a nonzero INTENT_KEY_PUSH_ACTION.
        if (openAction != 0) lifecycleScope.launch { PushActionCoroutine(this@NewsDetailActivity).run() }
        // A day/night switch made on this screen recreates it once it is no longer on top.
        if (MMKV.defaultMMKV().decodeBool("change_daynight_news_detail_page", false)) {
            // The flag is cleared before the coroutine starts, so one switch causes only one
            // recreate.
            MMKV.defaultMMKV().encode("change_daynight_news_detail_page", false)
            lifecycleScope.launch { ChangeDayNightRecreateCoroutine(this@NewsDetailActivity)() }
        }
    }

    /** Opens the comment list of the news on screen. */
    fun clickComment() {
        // post defers the click to a later pass of the main loop. If getDetailBinding returns
        // null, nothing is clicked.
        binding.likeShareView.post { binding.likeShareView.getDetailBinding()?.actionComment?.performClick() }
    }

    fun commentSource(): String = if (isLockScreen(this)) "Lockscreen" else "NewsDetail"

    /** Puts the content fragment of news into the container, once. */
    fun setUpNewsView() {
        // Returns while news is unset or a fragment is already placed, so later loads keep the
        // first fragment.
        val item = news ?: return
        if (currentFragment != null) return
        val fragment: NewsDetailFragment<*> =
            if (item.linkUrlEmpty()) NewsContentHtmlFragment() else NewsContentWebFragment()
        // The bundle copies this activity's fields, and several launch extras pass through
        // unchanged, into the fragment's arguments.
        fragment.arguments = Bundle().apply {
            putLong("news_auto_id", item.id)
            putLong("news_news_id", item.newsId)
            putInt("news_from", sourceType)
            putLong("news_from_new_id", entryTime)
            putInt("INTENT_KEY_PUSH_ACTION", openAction)
            putString("INTENT_KEY_PUSH_TYPE", intent.getStringExtra("INTENT_KEY_PUSH_TYPE"))
            putString("news_search_key", entrySourceName)
            putString("news_event_from", intent.getStringExtra("INTENT_KEY_UP_EVENT_FROM"))
            putParcelable("news_req_param_bean", intent.getParcelableExtra("news_req_param_bean"))
            putParcelable("INTENT_KEY_HTML_LINK_EVENT", intent.getParcelableExtra("INTENT_KEY_HTML_LINK_EVENT"))
        }
        currentFragment = fragment
        // commitAllowingStateLoss lets the replace go through even after state has been saved, in
        // which case it may be missing after a restore.
        supportFragmentManager.beginTransaction().replace(binding.container.id, fragment).commitAllowingStateLoss()
    }

    fun setUpVideoNews(news: News) {
        // Video news hides the load bar; any other news shows it.
        binding.loadBar.visibility = if (news.isVideoNews) View.GONE else View.VISIBLE
    }

    /** Toolbar menus follow the loaded news: the more menu needs one. */
    fun updateActionViews() {
        // Visible only while news is loaded, because buildNewsDetailMenu is handed the current
        // news.
        mToolbarBinding.actionRightMainMenu.visibility = if (news != null) View.VISIBLE else View.GONE
    }

    fun onNewsDisplayed() {
        // Starts a read period; onPause reports it through reportReadTime.
        readStartTime = System.currentTimeMillis()
    }

    fun onNewsReady() {
        lifecycleScope.launch { liveObserver(this@NewsDetailActivity) }
        // The favor check runs with objType 0 when news is null.
        lifecycleScope.launch { CheckFavorContinuation(news?.newsId, news?.objType ?: 0, viewModel).run() }
    }

    fun refreshHistoryToday(news: News) {
        // Both calls are skipped while no content fragment has been placed.
        currentFragment?.updateLikeShareNews(news)
        currentFragment?.refreshContent()
    }

    /** Shows or hides the bottom like/share bar while the inline one scrolls in and out. */
    fun updateBottomBar(show: Boolean, anchor: View) {
        binding.likeShareView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun reportReadTime(startTime: Long) {
        // A start of 0 means there is nothing to report. For example, a start of 1000 with the
        // clock at 6000 reports 5000 ms under the news id as text, and then clears readStartTime
        // so the same period is not reported twice.
        if (startTime != 0L) {
            ModuleDurationTime.onEvent("NewsDetail_Read_Time", System.currentTimeMillis() - startTime, newsId.toString())
            readStartTime = 0L
        }
    }

    override fun onPause() {
        super.onPause()
        // Reporting runs in a coroutine launched as the screen pauses.
        lifecycleScope.launch(block = ReportReadTimeCoroutine(this))
    }

    override fun onResume() {
        super.onResume()
        // The timer restarts only when news is loaded, so time spent waiting for the load is not
        // counted.
        if (news != null) readStartTime = System.currentTimeMillis()
    }

    override fun onDestroy() {
        // Removes this screen and every entry whose activity has been collected.
        NewsDetailNavigator.activityStack.removeAll { it.get() == null || it.get() == this }
        super.onDestroy()
    }

    /** Where the screen goes after back; a plain detail goes nowhere. */
    open fun navigateHome() {}
}
