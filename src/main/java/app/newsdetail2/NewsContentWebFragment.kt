/*
 * Shows a news article as a web page inside a nested scrolling container, followed by a
 * RecyclerView of paragraph items: a first paragraph, a last paragraph and, when allowed, a
 * recommendation ad slot. loadContent wires the web view's listeners, loads the article link once
 * and binds the read-source action. buildContent fills paragraphsKept and submits it to the
 * adapter. Font-change events rebuild that list and resize the web text. Reading progress is kept
 * in maxScrollPercent, raised but never lowered here from computeScrollPercent, and returned by
 * getContentLength; contentBuilt and urlLoaded guard against rebuilding and reloading.
 */
package app.newsdetail2

import app.newsfeed.AdSlotHolder
import localnews.api.UserCenter
import android.app.KeyguardManager
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.newsdetail.ScrollTrackViewHolder
import app.tts.push.PushSpeechManager
import com.facebook.internal.GsonProvider
import com.google.android.material.card.MaterialCardView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import com.telrenia.android.localnews.widget.LinearLayoutManagerWrapper
import com.telrenia.android.localnews.widget.news.detail.ReadSourceView
import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar
import com.telrenia.android.localnews.widget.webview.NestedScrollingContainer
import com.telrenia.android.localnews.widget.webview.NestedScrollingNewsWebView
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import com.tencent.mmkv.MMKV
import app.support.Analytics
import util.IntentUtils
import app.support.applyWebDarkMode
import app.support.dp
import app.support.screenSize
import app.support.setOnClick
import app.mycontent.viewmodel.FastBottomDetectionListener
import app.databinding.FragmentNewsContentBinding
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.UUID
import util.KeyguardUtils
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.widget.ScrollBarBinder
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.ui.decoration.SectionDecoration
import app.relatednews.NewsDetailAdapter

class NewsContentWebFragment : NewsDetailFragment<FragmentNewsContentBinding>() {
    /**
     * Becomes true only inside a forced buildContent; the font-change handler clears it so the
     * next forced build runs again.
     */
    @JvmField
    var contentBuilt: Boolean = false
    /**
     * Once true, later loadContent calls skip loadUrl, so a repeated load keeps the current page.
     */
    @JvmField
    var urlLoaded = false
    /**
     * Null until loadContent copies the binding's web view into it.
     */
    @JvmField
    var webView: NestedScrollingNewsWebView? = null
    /**
     * Highest computeScrollPercent result seen (15, 50 or 100); both this file and
     * WebContentScrollListener only raise it.
     */
    @JvmField
    var maxScrollPercent: Int = 0
    @JvmField
    var readSourceEnabled: Boolean = true
    @JvmField
    var fastScrollEnabled: Boolean = true
    /** True until the first completed page load hides the loading view. */
    @JvmField
    var isLoadingShown: Boolean = true

    companion object {
        const val ZERO_OFFSET = 0

        /** Paragraph breaks of a news body: one or more line breaks. */
        val parseOptions = Regex("\n+")
    }

    /**
     * The subscription lasts while the lifecycle is at least CREATED and runs on the immediate
     * main dispatcher. For each font-change event, a list that was already built is rebuilt with a
     * forced build and fully redrawn. The web view's text size is then set from the stored font
     * gear in either case.
     */
    override fun initObserve() {
        val dispatcher = Dispatchers.Main.immediate
        // Without an event bus no font subscription is made, so font changes are not reflected on
        // this screen.
        val eventBus = EventBusHolder.get() as EventBusCore?
        if (eventBus != null) {
            eventBus.subscribe(
                this,
                NewsFontChangeEvent::class.java.name,
                Lifecycle.State.CREATED,
                dispatcher,
                false
            ) { _: NewsFontChangeEvent ->
                if (contentBuilt) {
                    // Cleared first so buildContent(true) passes its !contentBuilt guard and
                    // rebuilds instead of returning unchanged.
                    contentBuilt = false
                    adapter?.reloadFontGear()
                    buildContent(true)
                    adapter?.notifyDataSetChanged()
                }

                // Gear 2 is used when nothing is stored or the MMKV read throws.
                var fontGear = 2
                try {
                    fontGear = MMKV.defaultMMKV().decodeInt("news_content_font_gear", 2)
                } catch (e: Exception) {
                    e.toString()
                }
                (binding as FragmentNewsContentBinding?)?.let { currentBinding ->
                    NewsWebView.applyFontSizeGear(fontGear, currentBinding.webView)
                }
            }
        }
    }

    /** Records the reading of news once the page is scrolled (once per news, see readingReports). */
    fun onNewsVisible(news: News) {
        // Runs on the IO dispatcher for every call; the scroll listener calls this on each idle
        // state, so any once-only rule must live in readingReports.
        lifecycleScope.launch(Dispatchers.IO) { readingReports(news.newsId, fragmentViewModel) }
    }

    override fun collectParagraphs(list: ArrayList<ParagraphModel>) {
        // Appends to the caller's list without clearing it; adds nothing before buildContent has
        // run.
        list.addAll(paragraphsKept)
    }

    /**
     * Needs both news and a binding, or it returns without side effects. The progress, load and
     * fast-bottom listeners are set again on every call, while the URL is loaded only on the first
     * call.
     */
    override fun loadContent() {
        if (news == null) {
            return
        }

        val binding = binding as FragmentNewsContentBinding? ?: return
        webView = binding.webView

        // A fresh flag for each call, shared only with this call's LoadProgressListener.
        val progressState = Ref.BooleanRef()
        webView?.setFastBottomDetectionListener(FastBottomDetectionListener(this))
        binding.webView.setProgressListener(LoadProgressListener(progressState, binding, this))
        binding.webView.setLoadListener(WebContentCallback(binding, this))
        applyWebDarkMode(requireActivity(), binding.webView)
        Objects.toString(binding.webView)
        val resolvedNews = news ?: return
        if (!urlLoaded) {
            // A news item without a link URL loads an empty string.
            binding.webView.loadUrl(resolvedNews.linkUrl ?: "")
            urlLoaded = true
        }

        val newsItem = news ?: return
        val keyguardManager =
            requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // When the keyguard is locked the read action gets only the lock-screen opener; when
        // unlocked it gets only the web view scroll callback.
        if (KeyguardUtils.isLocked(keyguardManager)) {
            binding.readSourceView.bindReadAction(newsItem, null, LockScreenNewsOpener(this, newsItem))
        } else {
            binding.readSourceView.bindReadAction(newsItem, WebViewScrollCallback(binding), null)
        }
    }

    override fun saveScrollState() {
        val listContent = (binding as FragmentNewsContentBinding?)?.listContent
        // Saves the list's scroll offset, or 0 when the view is gone.
        scrollY = listContent?.computeVerticalScrollOffset() ?: 0
    }

    /**
     * Hides the loading layout on every call. Only while contentBuilt is false does it rebuild: a
     * forced build detaches the web view and read-source view, clears paragraphsKept and adds the
     * first paragraph. Both forced and unforced builds then add the last paragraph and the
     * optional ad slot, submit the list and call onContentReady. An unforced build does not clear
     * paragraphsKept or set contentBuilt.
     */
    override fun buildContent(forceBuild: Boolean) {
        (binding as FragmentNewsContentBinding?)?.apply {
            loadLayout.visibility = View.GONE
            if (!contentBuilt) {
                if (forceBuild) {
                    // Each view is detached only while it is still a child of the scroll
                    // container.
                    if (scrollView.indexOfChild(webView) != -1) {
                        scrollView.removeView(webView)
                    }
                    if (scrollView.indexOfChild(readSourceView) != -1) {
                        scrollView.removeView(readSourceView)
                    }
                    contentBuilt = true
                    paragraphsKept.clear()

                    news?.let { currentNews ->
                        val cached: ArrayList<ParagraphModel> =
                            if (news == null || !isAdded || activity == null) {
                                arrayListOf()
                            } else {
                                IntentUtils.getParagraphs(requireActivity(), news!!, parseOptions)
                            }
                        // Only the first cached entry is used. If it is a FirstParagraph it is
                        // reused with its status reset to "status_compliance". If the cache is
                        // empty or starts with another type, a new one is built from the news
                        // content.
                        val firstParagraph = if (cached.isEmpty()) {
                            ParagraphModel.FirstParagraph(currentNews, currentNews.content, "status_compliance")
                        } else {
                            (cached[0] as? ParagraphModel.FirstParagraph).apply { this?.status = "status_compliance" }
                                ?: ParagraphModel.FirstParagraph(currentNews, currentNews.content, "status_compliance")
                        }
                        paragraphsKept.add(firstParagraph)
                    }
                }

                news?.let { newsItem ->
                    paragraphsKept.add(ParagraphModel.NewsLastParagraph(newsItem, "", !forceBuild))

                    // No recommendation ad slot when ads are off or the keyguard is locked
                    val locked = UserCenter.isVip()
                            || KeyguardUtils.isLocked(
                                NewsApplication.appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                            )
                    if (!locked) {
                        // A random key for each build gives every ad slot a distinct identity,
                        // even for the same news item.
                        val seedKey = UUID.randomUUID().toString()
                        paragraphsKept.add(ParagraphModel.AdItemRecommendNews(seedKey))
                    }
                    adapter?.submitList(paragraphsKept)
                }
                // Reached only when contentBuilt was false on entry.
                onContentReady()
            }
        }

        // Runs on every call, even when the list was already built.
        onContentShown()

        val currentPercent = computeScrollPercent()
        if (maxScrollPercent < currentPercent) {
            maxScrollPercent = currentPercent
        }
    }

    // 100 once read to the end, 50 while the web view still reaches the bottom of the scroll view
    fun computeScrollPercent(): Int {
        // Without a binding the result is 15, the same as a page that has not finished loading.
        val resolvedBinding = binding as FragmentNewsContentBinding? ?: return 15
        val percentage = when {
            sourceReachedTop -> 100.0
            // Compares the on-screen bottoms. For example, web view bottom 1900 and container
            // bottom 1800 gives 50; web view bottom 1500 gives 100.
            resolvedBinding.webView.pageFinished -> {
                val contentRect = Rect()
                resolvedBinding.webView.getGlobalVisibleRect(contentRect)
                val containerRect = Rect()
                resolvedBinding.scrollView.getGlobalVisibleRect(containerRect)
                if (contentRect.bottom >= containerRect.bottom) 50.0 else 100.0
            }
            else -> 15.0
        }
        // The candidates are already whole numbers, so rounding only converts them to Int.
        return percentage.roundToInt()
    }

    /**
     * Starts MeasureWebHeightTask, and separately runs a height script whose result goes to
     * WebHeightCallback.
     */
    fun measureWebHeightByJs(bySwipe: Boolean) {
        lifecycleScope.launch(block = MeasureWebHeightTask(this, null))
        (binding as FragmentNewsContentBinding?)?.apply {
            // Runs separately from MeasureWebHeightTask. It picks a height script, optionally
            // overridden per host by a JSON map stored in MMKV, and passes its result with the
            // display size to WebHeightCallback.
            lifecycleScope.launch {
                val displayWidth = requireActivity().screenSize().x
                // Height left for the page is the screen height minus 220 dp; e.g. a 2400 px
                // screen at density 3 gives 2400 − 660 = 1740 px.
                val paddingOffset = 220.dp().toInt()
                val displayHeight = requireActivity().screenSize().y - paddingOffset
                val linkUrl = news?.linkUrl ?: ""
                var jsMapJson = ""
                // A failed read or a JSON parse error leaves the map null, so the built-in script
                // is used.
                val parsedMap: Any? = try {
                    try {
                        val saved = MMKV.defaultMMKV().decodeString("web_view_js_map")
                        if (saved != null) {
                            jsMapJson = saved
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }
                    GsonProvider.getGson().fromJson(jsMapJson, HashMap::class.java)
                } catch (e: Exception) {
                    e.toString()
                    null
                }

                @Suppress("UNCHECKED_CAST")
                val map = parsedMap as HashMap<String?, Any?>?

                val scriptTemplate = """(function(){var vWidth = window.innerWidth || document.documentElement.clientWidth
var vHeight = window.innerHeight || document.documentElement.clientHeight

var el = document.elementFromPoint(vWidth * 0.5, vHeight * 0.8)
var height = vHeight
while (el && el.parentNode) {
  height = Math.max(height, el.offsetHeight)
  el = el.parentNode
}

return { width: vWidth, height: height }})()"""
                var script = scriptTemplate
                try {
                    val host = Uri.parse(linkUrl).host
                    if (map != null && map.containsKey(host)) {
                        // Used only when the map has an entry for the page host. With a "default"
                        // entry, that snippet runs first and the host snippet only if its result
                        // is falsy. Without one, the built-in script runs first with the host
                        // snippet as fallback.
                        script = if (map.containsKey("default")) {
                            "(function(){${map["default"]}})()||(function(){${map[host]}})()"
                        } else {
                            "$scriptTemplate||(function(){${map[host]}})()"
                        }
                    }
                } catch (e: Exception) {
                    // ignore parse errors
                }
                // This is the binding's web view, not the fragment's nullable field, since the
                // apply receiver is the binding.
                webView.evaluateJavascript(
                    script,
                    WebHeightCallback(displayWidth, displayHeight, this@NewsContentWebFragment, bySwipe, this@apply)
                )
            }
        }
    }

    // Binds every required child view and reports the first one that is missing
    override fun createBinding(): FragmentNewsContentBinding {
        // Inflated without a parent; the root must be a FrameLayout or the cast below fails.
        val view = layoutInflater.inflate(R.layout.fragment_news_web_content, null, false)
        // Holds the id currently being looked up, so the exception names the first view that was
        // not found.
        var missingId = R.id.action_top
        val actionTop = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.action_top)
        if (actionTop != null) {
            missingId = R.id.list_content
            val listContent = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_content)
            if (listContent != null) {
                missingId = R.id.load_bar
                val loadBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.load_bar)
                if (loadBar != null) {
                    missingId = R.id.load_layout
                    val loadLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.load_layout)
                    if (loadLayout != null) {
                        missingId = R.id.loading
                        val loading = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.loading)
                        if (loading != null) {
                            missingId = R.id.read_source_view
                            val readSourceView =
                                ViewBindings.findChildViewById<ReadSourceView>(view, R.id.read_source_view)
                            if (readSourceView != null) {
                                missingId = R.id.scroll_view
                                val scrollView = ViewBindings.findChildViewById<NestedScrollingContainer>(
                                    view,
                                    R.id.scroll_view
                                )
                                if (scrollView != null) {
                                    missingId = R.id.scrollbar
                                    val scrollbar =
                                        ViewBindings.findChildViewById<StandaloneScrollBar>(view, R.id.scrollbar)
                                    if (scrollbar != null) {
                                        missingId = R.id.web_view
                                        val contentWebView = ViewBindings.findChildViewById<NestedScrollingNewsWebView>(
                                            view,
                                            R.id.web_view
                                        )
                                        if (contentWebView != null) {
                                            return FragmentNewsContentBinding(
                                                view as FrameLayout,
                                                actionTop,
                                                listContent,
                                                loadBar,
                                                loadLayout,
                                                loading,
                                                readSourceView,
                                                scrollView,
                                                scrollbar,
                                                contentWebView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; missingId then names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun createAdapter() {
        adapter = NewsDetailAdapter(
            null,
            null,
            requireActivity(),
            onItemClick,
            onItemLoad,
            this
        )
    }

    /**
     * Sets up the paragraph list with no item animations and a divider decoration that depends on
     * the stored browser mode. Mode 1, also the default when the read fails, gets 1 dp dividers
     * inset 16 dp on both sides. Any other mode gets 6 dp dividers with no insets.
     */
    override fun initView() {
        super.initView()

        (binding as FragmentNewsContentBinding?)?.apply {
            recyclerView = listContent
            listContent.adapter = adapter
            listContent.itemAnimator = null

            val newsBrowserIndex = try {
                MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1)
            } catch (e: Exception) {
                e.toString()
                1
            }

            val dividerWidth = if (newsBrowserIndex == 1) {
                1.dp()
            } else {
                6.dp()
            }

            val decoration = SectionDecoration(
                requireContext(),
                dividerWidth.toInt(),
                ContextCompat.getColor(requireContext(), R.color.c3)
            )

            if (newsBrowserIndex == 1) {
                decoration.rightInset = 16f.dp().toInt()
                decoration.leftInset = 16f.dp().toInt()
            }

            decoration.callback = object : SectionDecoration.HeaderCallback {
                // A position with no adapter item counts as excluded.
                override fun isExcluded(pos: Int): Boolean {
                    val item = adapter?.currentList?.get(pos)
                    return item?.checkDrawDivider() ?: true
                }

                // Decided by the previous item, so position 0 is never a header position.
                override fun isHeaderPosition(position: Int): Boolean {
                    val item = if (position - 1 >= 0) adapter?.currentList?.get(position - 1) else null
                    return item?.checkSpecialDivider() ?: false
                }
            }

            listContent.addItemDecoration(decoration)

            listContent.layoutManager = LinearLayoutManagerWrapper(requireContext())

            // Binds the standalone scrollbar to the list rather than to the web container.
            ScrollBarBinder.bind(scrollbar, listContent)
        }
    }

    /**
     * Registers the scroll, layout and back-to-top handlers. scrolledY is created here and shared
     * with WebContentScrollListener, which keeps a running total of the list's vertical scroll in
     * it.
     */
    override fun initData() {
        super.initData()
        (binding as FragmentNewsContentBinding?)?.apply {
            val scrolledY = Ref.IntRef()
            scrollView.viewTreeObserver.addOnScrollChangedListener(
                ListScrollChangeListener(this, this@NewsContentWebFragment)
            )
            listContent.addOnScrollListener(createScrollListener())
            listContent.addOnScrollListener(
                WebContentScrollListener(
                    scrolledY,
                    this@NewsContentWebFragment
                )
            )
            listContent.viewTreeObserver.addOnGlobalLayoutListener(
                WebScrollbarLayoutListener(this@NewsContentWebFragment, this)
            )
            actionTop.setOnClick {
                try {
                    val keyguardManager = requireContext().getSystemService(
                        Context.KEYGUARD_SERVICE
                    ) as KeyguardManager

                    keyguardManager.run {
                        isKeyguardSecure
                        isKeyguardLocked
                        isDeviceLocked
                        isDeviceSecure
                    }

                    // The analytics state is "Lockscreen" only while the keyguard is locked.
                    val topEventParam = if (keyguardManager.isKeyguardLocked) {
                        "Lockscreen"
                    } else {
                        "UnlockScreen"
                    }
                    Analytics.logTwoParamEvent("Back_Top_Click", "From", "NewsDetails", "State", topEventParam)
                    // The flag is set, then only the scroll container jumps to its top; the list
                    // itself is not scrolled here.
                    needScrollTop = true
                    scrollView.scrollTo(0, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Brings the recommendation area into view after returning from the source page. If a tracked
     * or ad holder is on screen, the list scrolls by that holder's top. Otherwise it jumps to the
     * ad slot, waits 200 ms and runs again so the next pass finds the holder on screen. An ad slot
     * at index 0 needs no scrolling.
     */
    override fun onReadSourceBack() {
        adapter?.run {
            try {
                val adSlotIndex = currentList.indexOfFirst { it is ParagraphModel.AdItemRecommendNews }
                if (adSlotIndex == 0) {
                    return
                }

                val binding = this@NewsContentWebFragment.binding as FragmentNewsContentBinding? ?: return
                val layoutManager = binding.listContent.layoutManager as? LinearLayoutManager ?: return

                // Top of the first visible tracked holder, 0 when none is on screen
                var lastOffset = 0
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()

                // Takes the top of the first visible ScrollTrackViewHolder or AdSlotHolder. For
                // example, a holder whose top is 640 px gives a smooth scroll of 640 px, which
                // brings it to the list top.
                if (first <= last) {
                    for (i in first..last) {
                        val child = layoutManager.findViewByPosition(i)
                        if (child != null) {
                            val holder = binding.listContent.getChildViewHolder(child)
                            if (holder is ScrollTrackViewHolder) {
                                lastOffset = child.top
                                break
                            }
                            if (holder is AdSlotHolder) {
                                lastOffset = child.top
                                break
                            }
                        }

                        if (i == last) {
                            break
                        }
                    }
                }

                lifecycleScope.launch {
                    val delayTime = 200L
                    // A holder already at top 0 counts as not found, so the ad-slot branch is used
                    // instead.
                    if (lastOffset != 0) {
                        delay(delayTime)
                        binding.listContent.smoothScrollBy(0, lastOffset)
                    } else if (adSlotIndex > 0) {
                        binding.listContent.scrollToPosition(adSlotIndex)
                        delay(delayTime)
                        onReadSourceBack()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Raises the stored maximum before returning it, so the reported value never drops when the
     * reader scrolls back up.
     */
    override fun getContentLength(): Int {
        val current = computeScrollPercent()
        if (current > maxScrollPercent) {
            maxScrollPercent = current
        }
        return maxScrollPercent
    }

    override fun releaseResources() {
    }

    /**
     * Sets the speech manager's current news to this article, which may be null.
     */
    fun toggleListen() { PushSpeechManager.currentNews = news }
}
