/*
 * Shows one news item as a RecyclerView list of ParagraphModel items that are kept in
 * paragraphsKept. loadContent clears that list, adds the first paragraph and requests the body
 * according to the object type. updateParagraphList appends the HTML body, and
 * webContentLoadComplete appends the end paragraph and, when allowed, a recommendation ad. Each
 * change goes to the adapter as a fresh copy of paragraphsKept, so the adapter always mirrors that
 * list. Scroll listeners set up in initData keep a running offset that drives a reading
 * percentage, a back-to-top button, a one-time reading record and a floating play control for
 * voice news backed by an ExoPlayer.
 */
package app.newsdetail2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.KeyguardManager
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.LiveDataObserver
import app.databinding.NewsDetailBinding
import app.databinding.PlayerControlsBinding
import util.KeyguardUtils
import app.newsdetail.ScrollTrackViewHolder
import app.newsfeed.AdSlotHolder
import app.player.PlayerClickListener
import app.relatednews.NewsDetailAdapter
import app.support.Analytics
import app.support.TtsState
import app.support.dpToPx
import app.support.observeLiveData
import app.support.setOnSafeClickListener
import app.support.showMessage
import app.tts.push.PushSpeechManager
import app.ui.decoration.SectionDecoration
import localnews.api.UserCenter
import app.widget.ScrollBarBinder
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.BrowserModeChangeEvent
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.widget.LinearLayoutManagerWrapper
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID
import news.ui.SwitchHandlerCallback
import evranix.EventBusProvider
import evranix.EventBusCore

class NewsContentHtmlFragment : NewsDetailFragment<NewsDetailBinding>() {

    /**
     * Inflated in loadContent only for voice news, so it stays null for other items; the scroll
     * listener and the float-view click read it to decide whether the inline controls are on
     * screen.
     */
    var voiceBinding: PlayerControlsBinding? = null
    /**
     * Created once per fragment in loadContent, paused in onPause and released and cleared in
     * onDestroy; a later loadContent call reuses it and only swaps the media item.
     */
    var exoPlayer: SimpleExoPlayer? = null
    var durationText: String = ""
    /**
     * Highest reading percentage seen so far, from 0 to 100; onScrolled only ever raises it, and
     * getContentLength reports it.
     */
    var maxReadProgress: Int = 0
    /**
     * Last measured heights of adapter positions 0 and 1; both are taken while those rows are on
     * screen, and progress is only computed once both are non-zero.
     */
    var firstItemHeight: Int = 0
    var secondItemHeight: Int = 0

    /**
     * Messages on this handler run on the main looper through SwitchHandlerCallback, built with
     * the selector 1.
     */
    val mainHandler = Handler(Looper.getMainLooper(), SwitchHandlerCallback(this, 1))
    /**
     * Queues an empty message with what = 1 on mainHandler instead of doing the work inline, so
     * the refresh runs on the main thread.
     */
    fun refreshListenProgress() = mainHandler.sendEmptyMessage(1)
    var playTimeText: String = "00:00"

    /** Set once the reading of a news has been recorded from this page. */
    var contentLoaded = false

    /** The reading is recorded only once the body is shown. */
    val canShowRelated: Boolean
        get() = detailLoaded

    /** Records the reading of news (once per news, see readingReports). */
    fun newsViewRecorded(news: News) {
        // The flag is set before the coroutine starts, so the idle-scroll check that calls this
        // method sees it at once and does not queue a second report while the first is still
        // running.
        contentLoaded = true
        lifecycleScope.launch(Dispatchers.IO) { readingReports(news.newsId, fragmentViewModel) }
    }

    /**
     * Runs on the lifecycle scope, so the work stops with the fragment. The NewsLastParagraph
     * check keeps repeated completions from appending the tail twice. When the adapter is still
     * null nothing is added, so a later call can still add the tail.
     */
    override fun webContentLoadComplete(z2: Boolean) {
        lifecycleScope.launch {
            val newsModel = this@NewsContentHtmlFragment.news ?: return@launch
            val endParagraphs = this@NewsContentHtmlFragment.paragraphsKept.filterIsInstance<ParagraphModel.NewsLastParagraph>()

            if (endParagraphs.isEmpty()) {
                val adapterInstance = this@NewsContentHtmlFragment.adapter
                if (adapterInstance != null) {
                    this@NewsContentHtmlFragment.paragraphsKept.add(ParagraphModel.NewsLastParagraph(newsModel, ""))

                    // 非 VIP 且未锁屏时添加 AdItemRecommendNews
                    if (!UserCenter.isVip() && !KeyguardUtils.isLocked(
                            NewsApplication.appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                        )
                    ) {
                        // Each ad paragraph gets a random UUID as its key, so two ad rows never
                        // share an id.
                        this@NewsContentHtmlFragment.paragraphsKept.add(ParagraphModel.AdItemRecommendNews(UUID.randomUUID().toString()))
                    }

                    // A fresh copy is submitted because paragraphsKept is changed in place;
                    // handing the adapter the same instance would leave it nothing to compare
                    // against.
                    adapterInstance.submitList(ArrayList<ParagraphModel>().apply { addAll(this@NewsContentHtmlFragment.paragraphsKept) })
                    // The 200 ms pause lets the submitted list be diffed and laid out before
                    // onContentReady runs; the delay is suspending, so it ends early if the scope
                    // is cancelled.
                    delay(200)
                    this@NewsContentHtmlFragment.onContentReady()
                }
            }
        }
    }

    override fun createBinding(): NewsDetailBinding = NewsDetailBinding.inflate(layoutInflater)

    override fun createAdapter() {
        // The adapter receives whatever voiceBinding holds when this runs, which is null until
        // loadContent inflates it for a voice news item.
        adapter = NewsDetailAdapter(
            voiceBinding?.root,
            null,
            requireActivity(),
            onItemClick,
            onItemLoad,
            this
        )
    }

    override fun initObserve() {
        // Feeds the election content into the shared LiveDataObserver using selector 3; that
        // content is loaded by loadContent for Discuss objects.
        fragmentViewModel.electionNewsLiveData.observe(this, LiveDataObserver(this, 3))

        val fontEventCore = EventBusProvider.get()
        fontEventCore?.observeEvent(
            this, NewsFontChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: NewsFontChangeEvent ->
            val currentFragmentAdapter = this@NewsContentHtmlFragment.adapter
            val paragraphs = currentFragmentAdapter?.currentList
            // Requires at least two rows. Each of the first two rows gets a "changeFont" payload
            // only if it is the expected HTML type. For example, the list [HtmlFirstParagraph,
            // HtmlParagraph, NewsLastParagraph] updates positions 0 and 1, and the other rows are
            // left alone.
            if (!paragraphs.isNullOrEmpty() && paragraphs.size > 1) {
                if (paragraphs[1] is ParagraphModel.HtmlParagraph) {
                    // Passing a payload turns this into a partial bind, so the holder gets
                    // "changeFont" in its payload list instead of being fully rebound.
                    currentFragmentAdapter?.notifyItemChanged(1, "changeFont")
                }
                if (paragraphs[0] is ParagraphModel.HtmlFirstParagraph) {
                    currentFragmentAdapter?.notifyItemChanged(0, "changeFont")
                }
            }
        }

        val browserModeEventCore = EventBusProvider.get()
        browserModeEventCore?.observeEvent(
            this, BrowserModeChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: BrowserModeChangeEvent ->
            this@NewsContentHtmlFragment.browserMode = false
            this@NewsContentHtmlFragment.adapter?.setAiNativeStatus(false)
            keepFirstParagraphOnly()
        }
    }

    override fun collectParagraphs(list: ArrayList<ParagraphModel>) {
        // Hands the caller every paragraph currently kept, in display order.
        list.addAll(paragraphsKept)
    }

    override fun loadContent() {
        val currentNews = news ?: return

        // The broadcast is sent only when analytics is enabled, the item is a voice or video news
        // and TTS is speaking while TtsState.state is 0; the intent carries fromNewsDetail =
        // false.
        val ttsEnabled = Analytics.isEnabled()
        if (ttsEnabled && (currentNews.isVoiceNews || currentNews.isVideoNews)) {
            TtsState.tts?.isSpeaking
            // 正在朗读时发送广播
            if (TtsState.tts?.isSpeaking == true && TtsState.state == 0) {
                val context = NewsApplication.appContext
                val intent = PushSpeechManager.createBroadcastIntent()
                intent.putExtra("fromNewsDetail", false)
                context.sendBroadcast(intent)
            }
        }

        if (news?.isVoiceNews == true) {
            // The controls' play button is wired to a PlayerClickListener with selector 1, which
            // is given both this fragment and the new binding.
            val playerBinding = PlayerControlsBinding.inflate(layoutInflater)
            voiceBinding = playerBinding
            playerBinding.playButton.setOnClickListener(PlayerClickListener(this, playerBinding, 1))
        }

        news?.let { newsModel ->
            paragraphsKept.clear()

            // Any object type other than ObjTypeEnum.New shows the post layout; the guide hint
            // below is played only the first time, because the shown flag is saved before the
            // animation starts.
            if (newsModel.objType != ObjTypeEnum.New.type) {
                binding?.layoutPost?.setVisibility(View.VISIBLE)

                // 帖子引导动画逻辑
                if (!PostActivity.isDetailHintShown()) {
                    PostActivity.setDetailHintShown()
                    binding?.layoutHint?.let { view ->
                        view.setAlpha(0f)
                        val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
                            duration = 1000L
                            setStartDelay(5000L)
                        }
                        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                            duration = 1000L
                            interpolator = DecelerateInterpolator()
                            setStartDelay(800L)
                            start()

                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    // 动画播完后再跑一个逆向动画，延迟消失
                                    fadeOut.start()
                                }
                            })
                        }
                    }
                } else {
                    binding?.layoutHint?.setVisibility(View.GONE)
                }
            }

            news?.let {
                // Because the list was cleared above, the first paragraph is always at index 0;
                // keepFirstParagraphOnly and the font payload handling rely on that position.
                paragraphsKept.add(ParagraphModel.HtmlFirstParagraph(it))

                val tempList = ArrayList<ParagraphModel>()
                tempList.addAll(paragraphsKept)
                adapter?.submitList(tempList)
            }

            // The load request is chosen by object type: Discuss loads election content, Post
            // loads user content, and every other type loads the full content with a flag that is
            // true only when newsFromType is 100016.
            when (newsModel.objType) {
                ObjTypeEnum.Discuss.type -> fragmentViewModel.loadElectionContent(newsModel.newsId)
                ObjTypeEnum.Post.type -> fragmentViewModel.loadUserContent(newsModel.newsId)
                else -> {
                    val z2 = newsFromType == 100016
                    fragmentViewModel.loadFullContent(newsModel.newsId, z2, false)
                }
            }
        }

        // --- 音频播放器初始化 ---
        val voiceNews = news
        if (voiceNews != null && voiceNews.isVoiceNews) {
            // The player is prepared but not started here; playback begins from the inline
            // controls, the float view or onResume.
            hideFloatView()
            if (exoPlayer == null) {
                exoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
                exoPlayer?.addListener(VideoPlayerListener(this))
            }
            exoPlayer?.clearMediaItems()
            // A missing voiceId becomes an empty URI string rather than a null.
            exoPlayer?.setMediaItem(MediaItem.fromUri(voiceNews.voiceId.orEmpty()))
            exoPlayer?.prepare()
        }
    }

    /**
     * Restores a saved offset by scrolling the difference. For example, with scrollY = 1200 and a
     * current offset of 300 the list moves down 900 px, and a negative difference scrolls up. Any
     * exception is printed and ignored.
     */
    override fun loadScrollPosition() {
        try {
            binding?.let { b ->
                b.listContent.scrollBy(0, scrollY - b.listContent.computeVerticalScrollOffset())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun saveScrollState() {
        // Saves 0 when the view binding is gone, so a later restore returns to the top.
        scrollY = binding?.listContent?.computeVerticalScrollOffset() ?: 0
    }

    /**
     * Reports the reading percentage, not a character count, as the content length.
     */
    override fun getContentLength(): Int = maxReadProgress

    /**
     * Only a visible float view is hidden, and the Lottie animation is paused with it so nothing
     * keeps running off screen.
     */
    fun hideFloatView() {
        binding?.let { b ->
            b.floatView?.let { e ->
                if (e.getVisibility() == View.VISIBLE) {
                    e.setVisibility(View.GONE)
                    b.lottiePlay?.pauseAnimation()
                }
            }
        }
    }

    fun publishPlaylist() {
        // The current news is always published; the paragraph list is replaced only while
        // PushSpeechManager is running, and then gets every kept paragraph in order.
        PushSpeechManager.currentNews = news
        if (PushSpeechManager.isRunning()) {
            PushSpeechManager.paragraphs.clear()
            PushSpeechManager.paragraphs.addAll(paragraphsKept)
        }
    }

    /**
     * Passing true clears cached state first. The method appends the HTML body to paragraphsKept
     * without removing anything, so callers must trim the list beforehand, as
     * keepFirstParagraphOnly does, or the body row is duplicated.
     */
    fun updateParagraphList(z: Boolean) {
        if (z) clearCachedState()

        news?.let { newsModel ->
            binding?.let { b ->
                b.actionViewImage.setVisibility(View.GONE)

                Analytics.isEnabled()
                newsModel.isSupportTts
                // 满足条件时显示收听按钮
                if (Analytics.isEnabled()) {
                    // The listen button needs analytics enabled and TTS support, plus either
                    // listening enabled or an empty link URL.
                    if ((Analytics.isListenEnabled() || newsModel.linkUrlEmpty()) && newsModel.isSupportTts) {
                        if (activity is NewsDetailActivity) {
                            val detailActivity = activity as? NewsDetailActivity
                            if (detailActivity != null) {
                                detailActivity.mToolbarBinding.actionRightViceMenu2.setVisibility(View.VISIBLE)
                                // A pending action of 64 on the activity triggers the listen
                                // button once; resetting it to -1 stops a second rebuild from
                                // clicking it again.
                                if (detailActivity.pendingAction == 64) {
                                    detailActivity.mToolbarBinding.actionRightViceMenu2.performClick()
                                    detailActivity.pendingAction = -1
                                }
                            }
                        }
                        publishPlaylist()
                        Analytics.trackEvent("Sum_ListenNewsIcon_Show")
                    }
                }

                // 添加文章段落
                paragraphsKept.add(ParagraphModel.HtmlParagraph(newsModel) {
                    if (isAdded && activity != null) {
                        activity?.isDestroyed
                    }
                })

                // A new ArrayList is submitted because paragraphsKept is changed in place and the
                // adapter needs a separate previous list to diff against.
                val tempList = ArrayList<ParagraphModel>()
                tempList.addAll(paragraphsKept)
                adapter?.submitList(tempList)
            }
        }
    }

    override fun refreshContent() {
        // Sends the web-view recovery payload only to the first HtmlParagraph found and then
        // stops, so at most one row is rebound.
        adapter?.let { a ->
            for (i in 0 until a.currentList.size) {
                val paragraph = a.currentList[i]
                if (paragraph is ParagraphModel.HtmlParagraph) {
                    a.notifyItemChanged(i, "payload_web_view_recover_match_parent")
                    return
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        binding?.let { b ->
            recyclerView = b.listContent
            b.listContent.adapter = adapter
            // With no item animator, the payload and list updates redraw rows in place without
            // change animations.
            b.listContent.itemAnimator = null

            var mode = 1
            try {
                // The mode defaults to 1 both when the key is missing and when reading MMKV
                // throws.
                mode = MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1)
            } catch (e: Exception) {
                e.toString()
                mode = 1
            }

            // Mode 1 uses 1 dp dividers inset by 16 dp on each side; any other mode uses 6 dp
            // dividers across the full width.
            val dividerHeight = (if (mode == 1) dpToPx(1) else dpToPx(6)).toInt()

            b.listContent.addItemDecoration(SectionDecoration(
                requireContext(),
                dividerHeight,
                ContextCompat.getColor(requireContext(), R.color.c3),
            ).apply {
                if (mode == 1) {
                    this.leftInset = dpToPx(16f).toInt()
                    this.rightInset = dpToPx(16f).toInt()
                }
                this.callback = object : SectionDecoration.HeaderCallback {
                    override fun isExcluded(position: Int): Boolean {
                        val paragraphModel = adapter?.currentList?.get(position) as? ParagraphModel
                        // Returns true when the adapter or the model at that position is missing;
                        // otherwise the paragraph's own checkDrawDivider decides.
                        return paragraphModel?.checkDrawDivider() ?: true
                    }

                    override fun isHeaderPosition(position: Int): Boolean {
                        // Whether a position is a header depends on the paragraph before it, so
                        // position 0 is never a header.
                        val previousIndex = position - 1
                        if (previousIndex >= 0) {
                            val paragraphModel = adapter?.currentList?.get(previousIndex) as? ParagraphModel
                            return paragraphModel?.checkSpecialDivider() ?: false
                        }
                        return false
                    }
                }
            })

            b.listContent.setLayoutManager(LinearLayoutManagerWrapper(requireContext()))
            ScrollBarBinder.bind(b.scrollbar, b.listContent)
        }
    }

    /**
     * 保持第一个段落
     */
    private fun keepFirstParagraphOnly() {
        // An empty list is left untouched. Otherwise the result is the first paragraph followed by
        // a fresh HTML body, which drops the end paragraph and any ad row. That lets a later
        // webContentLoadComplete add the tail again, because no NewsLastParagraph remains.
        if (paragraphsKept.size > 0) {
            // Get reference to first paragraph before any modifications
            val firstParagraph = paragraphsKept[0]

            // Clear the local list
            paragraphsKept.clear()

            // Add back first paragraph
            paragraphsKept.add(firstParagraph)

            // Re-add the content paragraph and submit to the adapter
            updateParagraphList(false)

            // Reset scroll position to top
            binding?.listContent?.scrollToPosition(0)
        }
    }

    override fun initData() {
        super.initData()
        binding?.let { b ->
            var totalScrollY = 0

            b.listContent.addOnScrollListener(createScrollListener())
            b.listContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // The visible range is stored on every state change, but recommendation
                // impressions are only reported once scrolling has settled into the idle state.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = recyclerView.getLayoutManager()
                    if (layoutManager is LinearLayoutManager) {
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            reportRecommendShow(recyclerView, firstVisiblePosition, lastVisiblePosition, layoutManager)
                        }
                    }

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The back-to-top button appears once the list is scrolled at least two
                        // screens, for example 4000 px on a 2000 px screen, and only when it is
                        // hidden, so the analytics event fires once per appearance.
                        if (screenHeight != 0) {
                            binding?.let { b ->
                                if (b.listContent.computeVerticalScrollOffset() >= screenHeight * 2 &&
                                    b.actionTop.getVisibility() == View.GONE) {
                                    Analytics.trackEventWithParam("Back_Top_Show", "From", "NewsDetails")
                                    b.actionTop.setVisibility(View.VISIBLE)
                                    b.actionTop.animate().alpha(1f).setDuration(200).start()
                                }
                            }

                            // The reading is recorded at most once, when the body has loaded and a
                            // pendingNews exists; newsViewRecorded sets contentLoaded so later
                            // idle events skip this.
                            if (!this@NewsContentHtmlFragment.contentLoaded && this@NewsContentHtmlFragment.canShowRelated) {
                                this@NewsContentHtmlFragment.pendingNews?.let {
                                    this@NewsContentHtmlFragment.newsViewRecorded(it)
                                }
                            }
                        }
                        checkVisibleItems(recyclerView, totalScrollY)
                    }

                    voiceBinding?.let { v ->
                        val voiceItemFullyVisible = v.root.getLocalVisibleRect(Rect()) && firstVisiblePosition == 0
                        
                        if (voiceItemFullyVisible) {
                            hideFloatView()
                        }
                        else {
                            binding?.let { b ->
                                if (b.floatView.getVisibility() == View.GONE) {
                                    b.floatView.setVisibility(View.VISIBLE)
                                    exoPlayer?.let { 
                                        if (it.isPlaying) {
                                            binding?.lottiePlay?.setVisibility(View.VISIBLE)
                                            binding?.lottiePlay?.playAnimation()
                                            binding?.ivPause?.setVisibility(View.GONE)
                                        } 
                                        else {
                                            binding?.lottiePlay?.setVisibility(View.GONE)
                                            binding?.lottiePlay?.pauseAnimation()
                                            binding?.ivPause?.setVisibility(View.VISIBLE)
                                        }
                                    }
                                }
                            }
                        }
                        
                        val localRect = voiceBinding?.root?.getLocalVisibleRect(Rect()) ?: false
                        val firstItemVisible = firstVisiblePosition == 0
                        val prevVisible = localRect && firstItemVisible
                    }

                    // Whenever the list cannot scroll further up, meaning it is at the top, cached
                    // state is cleared on each scroll state change.
                    if (!b.listContent.canScrollVertically(-1)) {
                        clearCachedState()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // dy is positive when scrolling down, so the running total grows as the reader
                    // moves down the article.
                    totalScrollY += dy
                    checkVisibleItems(recyclerView, totalScrollY)

                    checkModuleVisibility(recyclerView)

                    // 段落滚动进度计算逻辑
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                        // The heights of rows 0 and 1 are refreshed only while those rows are
                        // inside the visible range; a row that is not on screen keeps its last
                        // measured height.
                        if (firstVisibleItemPosition <= lastVisibleItemPosition) {
                            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                                val findViewByPosition = layoutManager.findViewByPosition(i)
                                when (i) {
                                    0 -> {
                                        firstItemHeight = findViewByPosition?.height ?: 0
                                    }
                                    1 -> {
                                        secondItemHeight = findViewByPosition?.height ?: 0
                                    }
                                }
                            }
                        }

                        if (firstItemHeight != 0 && secondItemHeight != 0) {
                            // The percentage is the viewport bottom over the first two rows'
                            // combined height. With a 1800 px list, 600 px scrolled and rows of
                            // 400 and 3200 px, 2400 × 100 / 3600 is 66.67, which rounds to 67.
                            // Values above 100 are capped at 100.
                            var progress = Math.rint((recyclerView.height + totalScrollY) * 100.0 / (firstItemHeight + secondItemHeight)).toInt()
                            if (progress > 100) {
                                progress = 100
                            }

                            if (maxReadProgress < progress) {
                                maxReadProgress = progress
                            }
                        }
                    }
                }
            })

            // Toggles playback from the floating control. A clip that has reached its end is first
            // sought back to 0 and its progress bar reset, so pressing play restarts it.
            b.floatView.setOnClickListener {
                exoPlayer?.let { player -> 
                    val isPlaying = player.isPlaying
                    if (isPlaying) {
                        binding?.lottiePlay?.pauseAnimation()
                        binding?.lottiePlay?.setVisibility(View.GONE)
                        binding?.ivPause?.setVisibility(View.VISIBLE)
                        exoPlayer?.pause()
                    } else {
                        if (player.currentPosition >= player.duration) {
                            player.seekTo(0)
                            voiceBinding?.progressBar?.progress = 0
                        }
                        binding?.ivPause?.setVisibility(View.GONE)
                        exoPlayer?.play()
                        binding?.lottiePlay?.setVisibility(View.VISIBLE)
                        binding?.lottiePlay?.playAnimation()
                    }
                }
            }

            // The layout listener is given both this fragment and the binding.
            b.listContent.getViewTreeObserver().addOnGlobalLayoutListener(ScrollbarLayoutListener(this@NewsContentHtmlFragment, b))

            b.actionViewImage.setOnSafeClickListener { v ->
                v.setVisibility(View.GONE)
                
                // 埋点逻辑
                val keyguardManager = NewsApplication.appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // The click is tagged as coming from the lock screen or the unlocked screen, based
                // on KeyguardUtils.
                val source = if (KeyguardUtils.isLocked(keyguardManager)) "Lockscreen" else "UnlockScreen"
                Analytics.trackEventWithParam("Sum_NewsDetail_ShowPicture_Click", "From", source)

                // Entering image mode sets the flag and the adapter status to true, the reverse of
                // the browser-mode event, and then rebuilds the body from the first paragraph.
                this@NewsContentHtmlFragment.browserMode = true
                this@NewsContentHtmlFragment.adapter?.setAiNativeStatus(true)
                
                keepFirstParagraphOnly()
                
                showMessage(getString(R.string.App_Image_Mode_Show))
            }

            // 返回顶部按钮
            b.actionTop.setOnSafeClickListener {
                try {
                    val keyguardManager = requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    val isKeyguardSecure = keyguardManager.isKeyguardSecure()
                    val isKeyguardLocked = keyguardManager.isKeyguardLocked()
                    val deviceLocked = keyguardManager.isDeviceLocked
                    val deviceSecure = keyguardManager.isDeviceSecure()
                    
                    val source = if (keyguardManager.isKeyguardLocked) "Lockscreen" else "UnlockScreen"
                    Analytics.trackEventWithParam4("Back_Top_Click", "From", "NewsDetails", "State", source)

                    // stopScroll cancels any running fling before the jump, so the list stays at
                    // position 0. totalScrollY is reset so the progress and visibility checks
                    // restart from the top.
                    this@NewsContentHtmlFragment.needScrollTop = true
                    b.listContent.stopScroll()
                    b.listContent.scrollToPosition(0)
                    totalScrollY = 0

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            b.actionPost.setOnSafeClickListener { _ ->
                news?.let { news ->
                    if (news.isNewsPost) PostActivity.start(requireActivity(), 2)
                    if (news.isNewsDiscuss) PostActivity.start(requireActivity(), 3)
                }
            }
        }
    }

    // 滚动到相关推荐
    override fun onReadSourceBack() {
        // Scrolls to the recommendation area. If a ScrollTrackViewHolder or AdSlotHolder is on
        // screen, the list smooth-scrolls by that view's top after 200 ms; for example, a top of
        // 850 px moves the list up 850 px. If none is on screen, the list jumps to the ad
        // paragraph's index and the method runs again after 200 ms to find the holder.
        adapter?.let { a ->
            try {
                val paragraphs = a.currentList
                // 查找 AdItemRecommendNews 段落
                val index = paragraphs.indexOfFirst { it is ParagraphModel.AdItemRecommendNews }
                // An ad paragraph at position 0 is left alone; when no ad paragraph exists, the
                // index is -1 and the search below still runs.
                if (index == defaultIndex) return // 位置为 0 时不处理

                binding?.let { b ->
                    if (b.listContent.layoutManager == null) return

                    val layoutManager = b.listContent.layoutManager as? LinearLayoutManager ?: return
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    var targetViewTop = 0

                    // 查找目标视图 (ScrollTrackViewHolder 或 AdSlotHolder)
                    for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                        val viewByPosition: View = layoutManager.findViewByPosition(i) ?: continue
                        val viewHolder = b.listContent.getChildViewHolder(viewByPosition)
                        if (viewHolder is ScrollTrackViewHolder || viewHolder is AdSlotHolder) {
                            targetViewTop = viewByPosition.top
                            break
                        }
                    }

                    // 既没有推荐段落也没有目标视图时不再重试
                    if (targetViewTop == 0 && index == -1) return

                    // 执行协程滚动
                    lifecycleScope.launch {
                        if (targetViewTop != 0) {
                            delay(200)
                            b.listContent.smoothScrollBy(0, targetViewTop)
                        } else {
                            // 没找到，滚动到指定位置
                            b.listContent.scrollToPosition(index)
                            delay(200)
                            onReadSourceBack() // 重试
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        // The player is released before the fragment is torn down and the reference is cleared, so
        // no later callback uses a released instance.
        exoPlayer?.release()
        exoPlayer = null
        try {
            // Removes the image viewer's cached entries whose keys start with this context's
            // string form; a failure is printed and does not stop destruction.
            ImageViewerActivity.evictByKeyPrefix(requireContext().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The resumed flag follows the lifecycle, so onResume only restarts playback after this
        // fragment has been resumed again.
        resumed = false
        exoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Starts the voice player whenever it exists and is not already playing, so a prepared
        // clip plays on resume even if the reader had paused it.
        exoPlayer?.let { player ->
            if (!player.isPlaying && resumed) {
                exoPlayer?.play()
            }
        }
    }

    companion object {
        /**
         * The ad index that onReadSourceBack leaves alone.
         */
        const val defaultIndex: Int = 0
    }
}
