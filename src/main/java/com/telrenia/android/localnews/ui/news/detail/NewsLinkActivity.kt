/*
 * Shows a web page inside this activity in one of several integer browser modes. The companion
 * builders put the mode, a URL and sometimes an id or ad flag into the intent. init creates the
 * web view, reads those extras through loadExtra, sets up the toolbar for the mode, and wires
 * progress, load and back handling. onResume and onPause time reading in mode 1 and schedule the
 * pulsing "more news" button. The font gear is read from MMKV, changed through the dialog's
 * fragment result, and always applied through changeFontSize.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import ad.AdHelper
import localnews.api.UserSingleton
import app.analytics.BaseBindingActivity
import evranix.EventBusProvider
import evranix.EventBusCore
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.LocalServiceEvent
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import com.tencent.mmkv.MMKV
import repository.newsdb.NewsRepository
import databinding.ActivityNewsLinkBinding
import ui.dialog.TypeFaceFontDialog
import com.telrenia.android.localnews.widget.webview.video.WebViewListener
import com.telrenia.android.localnews.widget.webview.video.WebProgressListener
import app.popup.NewsMenuFactory
import app.popup.CommonToolbarPop
import net.NetworkHelper
import app.support.CoroutineErrorHandler
import app.support.Analytics
import app.support.clickTrigger
import app.support.configWebView
import app.support.dp2px
import app.support.showToast
import app.newsdetail2.BrowserType
import app.newsdetail2.NewsLinkScrollListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class NewsLinkActivity : BaseBindingActivity<ActivityNewsLinkBinding>() {

    companion object {

        /**
         * Mode 6 with the ad flag false, so pressing back shows an interstitial; no id is set, so
         * id stays 0.
         */
        fun startLink(context: Context, linkUrl: String) {
            val intent = Intent(context, NewsLinkActivity::class.java)
            intent.putExtra(INTENT_KEY_BROWSER_MODE, 6)
            intent.putExtra(INTENT_KEY_BROWSER_URL, linkUrl)
            intent.putExtra(INTENT_KEY_SHOW_BEFORE_AD, false)
            context.startActivity(intent)
        }

        /**
         * Mode 3 with the service id widened to Long; no ad flag is put, so loadExtra reads false.
         */
        fun startLocalService(context: Context, service: LocalService) {
            val intent = Intent(context, NewsLinkActivity::class.java)
            intent.putExtra(INTENT_KEY_BROWSER_MODE, 3)
            intent.putExtra(INTENT_KEY_BROWSER_URL, service.jumpUrl)
            intent.putExtra(INTENT_KEY_ID, service.id.toLong())
            context.startActivity(intent)
        }

        /**
         * Only builds the intent for the caller to start. Mode 1, and a true showBeforeAd skips
         * the interstitial on back.
         */
        fun createNewsIntent(context: Context, news: News, showBeforeAd: Boolean): Intent {
            val intent = Intent(context, NewsLinkActivity::class.java)
            intent.putExtra(INTENT_KEY_BROWSER_MODE, 1)
            intent.putExtra(INTENT_KEY_BROWSER_URL, news.linkUrl)
            intent.putExtra(INTENT_KEY_SHOW_BEFORE_AD, showBeforeAd)
            intent.putExtra(INTENT_KEY_ID, news.newsId)
            return intent
        }

        /**
         * Mode 2 stores the video id under the URL key, and loadExtra loads it as the URL; a null
         * id leaves the page unloaded.
         */
        fun startVideo(context: Context, videoId: String?) {
            val intent = Intent(context, NewsLinkActivity::class.java)
            intent.putExtra(INTENT_KEY_BROWSER_MODE, 2)
            intent.putExtra(INTENT_KEY_BROWSER_URL, videoId)
            context.startActivity(intent)
        }

        /**
         * These keys are private, so only the builders above set the extras that loadExtra reads.
         */
        private const val INTENT_KEY_BROWSER_MODE = "INTENT_KEY_BROWSER_MODE"
        private const val INTENT_KEY_BROWSER_URL = "INTENT_KEY_BROWSER_URL"
        private const val INTENT_KEY_SHOW_BEFORE_AD = "INTENT_KEY_SHOW_BEFORE_AD"
        private const val INTENT_KEY_ID = "INTENT_KEY_ID"
        /**
         * Result key shared with the font dialog; setUpViews listens for results under it.
         */
        private const val FONT_EVENT_KEY = "typeface_font_request_key"
    }

    /**
     * Filled on an IO coroutine, so it is null until that lookup ends, and it stays null outside
     * mode 1 or when id is 0. onPause timing and the toolbar menu both depend on it.
     */
    private var news: News? = null
    private var showBeforeAd = false
    /**
     * Stays 0 when the extra is missing, which lands in init's else branch and hides the menus and
     * the button.
     */
    private var browserMode = 0
    private var id: Long = 0
    private var jumpUrl = ""
    /**
     * With startTime, measures one resume-to-pause span, and only in mode 1.
     */
    private var timing = false
    private var startTime = System.currentTimeMillis()
    /**
     * Reset by every loadExtra, so each intent can send at most one local-service failure event.
     */
    private var errorReported = false
    /**
     * Only init's else branch clears it. It gates both the scroll listener and the button
     * animation.
     */
    private var showMoreNews = true

    private val newsRepository: NewsRepository = NewsRepository.instance

    var webView: NewsWebView? = null

    /** Scroll position of the page, kept by NewsLinkScrollListener for the idle check. */
    var scrollOffset = 0
    var isScrolling = false
    var isLoadingMore = false
    var isLoadingRecommend = false
    var loadJob: Job? = null
    private var typeFaceDialog: TypeFaceFontDialog? = null
    private var toolbarMenu: CommonToolbarPop? = null

    private var job: Job? = null

    /**
     * Stored gear, defaulting to 2; any MMKV exception also falls back to 2.
     */
    private var fontGear: Int = try {
        MMKV.defaultMMKV().decodeInt("news_content_font_gear",
            2)
    } catch (e: Exception) {
        e.toString()
        2
    }

    /**
     * Posts the change event and stores the new gear only when it differs. The web view gets the
     * gear on every call, so init's call with the unchanged stored gear still sizes the page
     * without posting an event.
     */
    fun changeFontSize(value: Int) {
        if (this.fontGear != value) {
            val event = NewsFontChangeEvent()
            val eventBus = EventBusProvider.instance.get() as EventBusCore?
            eventBus?.postEvent(false, NewsFontChangeEvent::class.java.name, event)
            fontGear = value
        }
        NewsWebView.applyFontSizeGear(value, webView)
    }

    /**
     * The news lookup runs in the background, so the URL load below goes ahead without waiting for
     * it.
     */
    fun loadExtra() {
        errorReported = false
        showBeforeAd = intent.getBooleanExtra(INTENT_KEY_SHOW_BEFORE_AD, false)
        browserMode = intent.getIntExtra(INTENT_KEY_BROWSER_MODE, 0)
        id = intent.getLongExtra(INTENT_KEY_ID, 0)
        lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
            if (browserMode == 1 && id != 0L) {
                news = newsRepository.getNewsById(id)
                news.toString()
            }
        }
        jumpUrl = intent.getStringExtra(INTENT_KEY_BROWSER_URL).orEmpty()
        // A page loads only when the URL extra is non-empty. The toolbar then shows the URL, and
        // clicking it copies the text.
        if (TextUtils.isEmpty(jumpUrl).not()) {
            webView?.loadUrl(jumpUrl)
            showBgTitle(jumpUrl) { view ->
                // Copies the shown url to the clipboard
                val textView = view as TextView
                val context: Context = this@NewsLinkActivity
                try {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val text = textView.text.toString()
                    clipboard.setPrimaryClip(ClipData.newPlainText(context.toString(), text))
                    showToast(context.getString(R.string.App_Copyed))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Swaps the normal title for bgTitle; the click handler is replaced on every call.
     */
    private fun showBgTitle(title: String, onClickLister: (View) -> Unit) {
        mToolbarBinding.title.visibility = View.GONE
        mToolbarBinding.bgTitle.visibility = View.VISIBLE
        mToolbarBinding.bgTitle.text = title
        mToolbarBinding.bgTitle.setOnClickListener { onClickLister(it) }
    }

    /**
     * Replaced on each animateButton call; only the latest set is referenced.
     */
    private var animatorSet: AnimatorSet? = null

    // Pulses the "more news" button, rescheduling itself until the counter passes 10
    fun animateButton(k: Int) {
        // Delayed posts can arrive after the activity ends, so the call stops here instead of
        // animating a dead view.
        if (isFinishing || isDestroyed) {
            return
        }
        // Any exception from building or starting the animators is swallowed.
        runCatching {
            // Five evenly spaced keyframes over 1500 ms: the scale peaks at 1.1 at 375 ms, is back
            // to 1.0 at 750 ms and holds for the rest.
            val obX: ObjectAnimator =
                ObjectAnimator.ofFloat(binding.actionMoreNews,
                    View.SCALE_X,
                    1.0f,
                    1.1f,
                    1.0f,
                    1.0f,
                    1.0f)
            val obY: ObjectAnimator =
                ObjectAnimator.ofFloat(binding.actionMoreNews,
                    View.SCALE_Y,
                    1.0f,
                    1.1f,
                    1.0f,
                    1.0f,
                    1.0f)
            // A repeat count of 20 means 21 runs, about 31.5 s per call at 1500 ms each, before
            // onAnimationEnd fires.
            obX.repeatCount = 20
            obY.repeatCount = 20
            animatorSet = AnimatorSet().apply {
                this.play(obX).with(obY)
            }
            animatorSet?.interpolator = LinearInterpolator()
            animatorSet?.duration = 1500
            animatorSet?.start()
            animatorSet?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    // Starting from k = 0, rounds continue through k = 11, so there are twelve
                    // rounds with a 1500 ms gap between them.
                    if (k > 10) {
                        return
                    }
                    binding.actionMoreNews.postDelayed({
                        animateButton(k + 1)
                    }, 1500)
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })
        }
    }

    /**
     * Looks up each required view by hand, and missingId always holds the id checked last. ll_load
     * must exist but is not passed to the binding.
     */
    override fun createBinding(parent: ViewGroup?): ActivityNewsLinkBinding {
        val view =
            layoutInflater.inflate(R.layout.activity_news_link, parent, false)
        var missingId = R.id.action_more_news
        val actionMoreNews = ViewBindings.findChildViewById<Button>(view, R.id.action_more_news)
        if (actionMoreNews != null) {
            missingId = R.id.content
            val content = ViewBindings.findChildViewById<LinearLayout>(view, R.id.content)
            if (content != null) {
                missingId = R.id.ll_load
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_load) != null) {
                    missingId = R.id.load_bar
                    val loadBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.load_bar)
                    if (loadBar != null) {
                        return ActivityNewsLinkBinding(
                            view as ConstraintLayout, actionMoreNews,
                            content, loadBar
                        )
                    }
                }
            }
        }
        // Reports the first required view that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun init() {
        // The web view must exist before loadExtra, because loadExtra loads through webView?; in
        // the other order the URL would silently not load.
        webView = NewsWebView(this)
        binding.content.addView(webView, LinearLayout.LayoutParams(-1, -1))
        loadExtra()
        // The interstitial is shown only when showBeforeAd is false and the mode is 1 or 6; the
        // last argument differs between the two. finish runs in every case, and the more-news
        // button reaches this same path.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (showBeforeAd.not()) {
                        when (browserMode) {
                            1 -> {
                                AdHelper.showInterstitialAd(this@NewsLinkActivity,
                                    "NewsDetails_ReadOriginalBack",
                                    null,
                                    false)
                            }

                            6 -> {
                                AdHelper.showInterstitialAd(this@NewsLinkActivity,
                                    "NewsDetails_ReadOriginalBack",
                                    null,
                                    true)
                            }
                        }
                    }
                    finish()
                }
            })
        // Toolbar setup runs once per activity. A later onNewIntent changes browserMode but does
        // not rerun this block. Mode 5 shares mode 6's branch, though no builder here sets 5.
        when (browserMode) {
            1 -> {
                mToolbarBinding.actionRightMainMenu.setImageResource(R.drawable.icon_more)
                mToolbarBinding.actionRightViceMenu.visibility = View.VISIBLE
                mToolbarBinding.actionRightViceMenu.setImageResource(R.drawable.icon_typeface_size)
            }

            6, 5 -> {
                mToolbarBinding.actionRightMainMenu.visibility = View.GONE
                mToolbarBinding.actionRightViceMenu.visibility = View.VISIBLE
                mToolbarBinding.actionRightViceMenu.setImageResource(R.drawable.icon_typeface_size)
            }

            2 -> {
                mToolbarBinding.actionRightMainMenu.visibility = View.GONE
                mToolbarBinding.actionRightViceMenu.visibility = View.GONE
                // Mode 2 lifts the button 100 dp above the parent's bottom by rewriting its bottom
                // constraint through a cloned ConstraintSet.
                if (binding.actionMoreNews.layoutParams is ConstraintLayout.LayoutParams) {
                    val lp = binding.actionMoreNews.layoutParams as ConstraintLayout.LayoutParams
                    lp.bottomMargin = 100.dp2px.toInt()

                    val constraintLayout = binding.root
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)
                    constraintSet.connect(binding.actionMoreNews.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                        (binding.actionMoreNews.layoutParams as ConstraintLayout.LayoutParams).bottomMargin)
                    constraintSet.applyTo(constraintLayout)
                }

            }

            else -> {
                // Reached by modes 0 and 3 and any other value, so local-service pages get no
                // button, no menus and no scroll listener.
                showMoreNews = false

                binding.actionMoreNews.visibility = View.GONE
                mToolbarBinding.actionRightMainMenu.visibility = View.GONE
                mToolbarBinding.actionRightViceMenu.visibility = View.GONE
            }
        }

        configWebView(this, webView)
        webView?.setProgressListener(object : WebProgressListener {
            // Belongs to this listener, so the script below runs only the first time progress
            // reaches 100, even after later page loads.
            var reported = false

            override fun onProgress(progress: Int) {
                binding.loadBar.progress = progress
                if (progress == 100) {
                    binding.loadBar.visibility = View.GONE

                    try {
                        if (reported.not()) {
                            reported = true
                            // Auto-start the embedded YouTube player in video mode
                            if (browserMode == 2) {
                                // Clicks the first element with both player classes once the page
                                // has fully loaded.
                                webView?.loadUrl("javascript:(function() { document.getElementsByClassName('ytp-large-play-button ytp-button')[0].click() })()")
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    binding.loadBar.visibility = View.VISIBLE
                }
            }

            override fun isReady() {

            }
        })
        val loadView = webView
        if (loadView != null) {
            loadView.setLoadListener(object : WebViewListener {
                override fun onLoaded(success: Boolean) {
                    val isError = !success
                    // In mode 3 with a connection, every load result is sent to reportLocalService
                    // with error 1 for failure and 0 for success; request errors are swallowed.
                    if (browserMode == 3 && NetworkHelper.isConnected(loadView.context)) {
                        CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
                            val error = if (isError) 1 else 0
                            val param = HashMap<String, Any>()
                            param["id"] = id
                            param["jump_url"] = jumpUrl
                            param["error"] = error
                            param.toString()
                            val newsFlow = UserSingleton.requestFlow {
                                reportLocalService(param)
                            }.catch { }
                            UserSingleton.collectFlow(newsFlow, onSuccess = { })
                        }
                    }
                    // A failed main page is also reported once as a local-service failure.
                    if (!isError) return
                    // Sets the flag even when offline, so an offline failure uses up the single
                    // failure event for this intent.
                    if (browserMode == 3 && errorReported.not()) {
                        if (NetworkHelper.isConnected(loadView.context)) {
                            LocalServiceEvent.onLocalServiceFail(id.toString(),
                                jumpUrl)
                        }
                        errorReported = true
                    }
                }
            })
        }

        // The scroll listener is attached only when the button is shown.
        if (showMoreNews) {
            webView?.setOnScrollChangeListener(NewsLinkScrollListener(this))
        }

        // Applies the stored gear to the new page.
        changeFontSize(fontGear)
        // Logs the label of the first BrowserType whose code matches the mode, then goes through
        // the back dispatcher, so the ad and finish logic apply.
        binding.actionMoreNews.clickTrigger(block = {
            BrowserType.values().filter { it.code == browserMode }
                .getOrNull(0)?.let {
                    Analytics.logEventWithParam("Sum_OfficialWebsite_MoreNews_Click",
                        "From",
                        it.label)
                }
            onBackPressedDispatcher.onBackPressed()
        })
    }

    /**
     * Web view teardown errors are swallowed so the menu is still dismissed and super still runs.
     */
    override fun onDestroy() {
        try {
            webView?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        toolbarMenu?.dismiss()
        super.onDestroy()
    }

    /**
     * Replaces the stored intent so loadExtra reads the new extras; a null intent leaves
     * everything as it is.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        setIntent(intent)
        loadExtra()
    }

    /**
     * Time is in whole seconds by integer division. For example, 1999 ms gives 1, and anything
     * under 1000 ms gives 0 and is not logged. Nothing is logged while news is still null.
     */
    override fun onPause() {
        super.onPause()
        webView?.onPause()
        if (timing) {
            val now = System.currentTimeMillis()
            news?.also {
                val tm = (now - startTime) / 1_000
                if (0L != tm) {
                    Analytics.logEventWithParams("NewsRead_Time",
                        "NewsName", it.mediaName,
                        "NewsID", it.newsId.toString(),
                        "IsPicture", it.newsImageContentType,
                        "Times", tm.toString())
                }
            }
            timing = false
        }
    }

    /**
     * Each resume restarts the mode-1 timer and schedules a new animation chain after 3 s.
     */
    override fun onResume() {
        super.onResume()
        webView?.onResume()
        if (browserMode == 1) {
            startTime = System.currentTimeMillis()
            timing = true
        }
        if (showMoreNews) {
            binding.actionMoreNews.postDelayed({
                animateButton(0)
            }, 3000)
        }
    }

    override fun setUpViews() {
        // The font dialog is created once and reused on later clicks.
        mToolbarBinding.actionRightViceMenu.clickTrigger(block = {
            Analytics.logEvent("Sum_NewsDetail_Menu_ChangeSize_Click")
            if (typeFaceDialog == null) {
                typeFaceDialog = TypeFaceFontDialog()
            }
            typeFaceDialog?.showDialog(supportFragmentManager)
        })
        // The first click only builds and stores the menu and returns, so showDropDown runs from
        // the second click on. The menu keeps whatever news held when it was built, which may be
        // null.
        mToolbarBinding.actionRightMainMenu.clickTrigger(block = {
            if (toolbarMenu == null) {
                toolbarMenu = NewsMenuFactory.buildNewsDetailMenu(news,
                    this,
                    false,
                    mToolbarBinding.actionRightMainMenu,
                    {})
                return@clickTrigger
            }
            if (isFinishing || isDestroyed) return@clickTrigger
            toolbarMenu?.showDropDown(mToolbarBinding.actionRightMainMenu)
        })

        // The dialog's result carries the gear under "type_font_gear". If that is missing, the
        // current gear is reapplied.
        supportFragmentManager.setFragmentResultListener(FONT_EVENT_KEY,
            this
        ) { _, result ->
            changeFontSize(result.getInt("type_font_gear", fontGear))
        }
    }

}
