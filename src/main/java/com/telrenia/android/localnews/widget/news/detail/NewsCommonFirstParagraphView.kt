/*
 * Renders the opening block of a news detail screen: an optional month-day badge for history-today
 * items, an AI summary section with a privacy link and an optional native ad slot, then the title,
 * publish time, source and follow button. bind fills everything for one News and passes clicks to
 * the caller's callback, tagged with a ClickType. bindSource and updateFollowButton set the follow
 * button from the object type and follow state. For the ad slot, bind sizes layoutAd and registers
 * a ScrollChangedListener built from this view and a Rect. loadAd, hideAd and releaseAd manage a
 * single NativeAdHolder, guarded by the adLoading flag.
 */
package com.telrenia.android.localnews.widget.news.detail

import ad.AdHelper
import ad.AdListener
import app.analytics.ClickType
import android.app.KeyguardManager
import android.content.Context
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import databinding.ItemNewsCommonFirstParagraphBinding
import ui.dialog.AiSummaryReportDialog
import app.image.transform.RoundedCornerTransform
import listener.PrivacyLinkListener
import listener.ScrollChangedListener
import util.KeyguardUtils
import localnews.api.UserCenter
import app.support.Analytics
import app.support.DateFormatter
import app.support.createLinkSpan
import app.support.dpToPx
import app.support.enableCopyMenu
import app.support.getScreenSize
import app.support.setOnSafeClickListener
import app.support.setTextSizeLevel

class NewsCommonFirstParagraphView(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * Stays null when the news has no AI summary or the ad is suppressed. bind clears it at the
     * start of each call, so a reused view never keeps the listener from earlier news.
     */
    private var scrollListener: ScrollChangedListener? = null

    val binding: ItemNewsCommonFirstParagraphBinding = ItemNewsCommonFirstParagraphBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun bindSource(news: News) {
        binding.sourceIcon.bindNews(
            news, context as? FragmentActivity, binding.sourceName
        )

        // Discuss and Post use INVISIBLE, so the button keeps its layout space. Every other type
        // goes to updateFollowButton, which acts only for New and leaves visibility unchanged for
        // any other type.
        when (news.objType) {
            ObjTypeEnum.Discuss.type -> {
                binding.actionFollow.visibility = View.INVISIBLE
            }
            ObjTypeEnum.Post.type -> {
                binding.actionFollow.visibility = View.INVISIBLE
            }
            else -> {
                updateFollowButton(news)
            }
        }
    }

    fun updateFollowButton(news: News) {
        if (news.objType == ObjTypeEnum.New.type) {
            binding.actionFollow.visibility = View.VISIBLE
            // Only the value 1 counts as followed. Any other value, including 0, shows the Follow
            // label in color c5.
            if (news.followed == 1) {
                binding.actionFollow.text =
                    binding.actionFollow.context.getString(R.string.App_Following)
                binding.actionFollow.setTextColor(ContextCompat.getColor(binding.actionFollow.context, R.color.t4))
            } else {
                binding.actionFollow.text =
                    binding.actionFollow.context.getString(R.string.App_Common_Follow)
                binding.actionFollow.setTextColor(ContextCompat.getColor(binding.actionFollow.context, R.color.c5))
            }
        }
    }

    private var adHolder: AdHelper.NativeAdHolder? = null
    /**
     * Set by loadAd and cleared only in releaseAd (also reached through hideAd). Once a load has
     * started, further loadAd calls return early until a release happens.
     */
    private var adLoading = false

    fun hideAd() {
        binding.layoutAd.visibility = View.GONE
        releaseAd()
    }

    fun releaseAd() {
        // The flag is reset before the holder is destroyed, so a later loadAd can start a fresh
        // load.
        adLoading = false
        adHolder?.destroy()
        adHolder = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scrollListener?.let {
            // Removing before adding means repeated attach cycles never register the same listener
            // twice on the observer.
            binding.layoutAd.viewTreeObserver.removeOnScrollChangedListener(it)
            binding.layoutAd.viewTreeObserver.addOnScrollChangedListener(it)
        }
    }

    override fun onDetachedFromWindow() {
        // The children are already detached here, so only this view still reaches the window's
        // observer, where the listener sits.
        scrollListener?.let {
            viewTreeObserver.removeOnScrollChangedListener(it)
        }
        super.onDetachedFromWindow()
    }


    fun bind(news: News, newsTextSize: Int, onClickLister: (View, Any, ClickType) -> Unit) {
        if (news.type == "historyToday") {
            binding.cvHistoryTodayTime.visibility = View.VISIBLE
            binding.tvHistoryTodayTime.text =
                DateFormatter.formatMonthDay(context, news.dayTime)
        } else {
            binding.cvHistoryTodayTime.visibility = View.GONE
        }

        // Drops the previous news's listener before deciding whether this news needs one.
        scrollListener?.let {
            binding.layoutAd.viewTreeObserver.removeOnScrollChangedListener(it)
        }
        scrollListener = null
        if (news.hasAiSummary()) {
            val context = binding.root.context
            val aiPrivacyLink = context.getString(R.string.App_Ai_Privacy_Content)
            val text = context.getString(R.string.App_Ai_Privacy_Base, aiPrivacyLink)
            val spannable = SpannableString(text)
            // Returns -1 when the formatted text does not contain the link text. In that case the
            // plain string is shown with no clickable span.
            val startIndex = text.indexOf(aiPrivacyLink, 0)
            // A LinkMovementMethod is required for a ClickableSpan in a TextView to receive taps.
            binding.privacy.movementMethod = LinkMovementMethod.getInstance()
            if (startIndex >= 0) {
                val clickableSpan = createLinkSpan(
                    context,
                    PrivacyLinkListener(context)
                )
                spannable.setSpan(
                    clickableSpan, startIndex, startIndex + aiPrivacyLink.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.privacy.text = spannable
            } else {
                binding.privacy.text = text
            }
            binding.aiSummary.visibility = View.VISIBLE
            Analytics.logEvent("Sum_NewsDetail_AI_Show")
            binding.summary.text = news.summary

            // The ad area is prepared only for non-VIP users on an unlocked device. Otherwise
            // hideAd hides the container and destroys any holder still kept.
            if (!UserCenter.isVip() && !KeyguardUtils.isLocked(
                    NewsApplication.instance.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                )
            ) {
                // Ad container: screen width minus side margins, 1.91:1 media area plus a fixed 120dp
                val screenWidth = context.getScreenSize().x - dpToPx(18) * 2
                // Example: a 1080px screen with dpToPx(1) equal to 3 gives a width of 1080 - 108 =
                // 972. The height is 972 / 1.91 ≈ 508.9 plus 360 = 868.9, which becomes 868 after
                // toInt.
                val height = screenWidth / 1.91f + dpToPx(120)
                val layoutParams = binding.layoutAd.layoutParams
                layoutParams.height = height.toInt()
                layoutParams.width = screenWidth.toInt()
                binding.layoutAd.background = RoundedCornerTransform(binding.layoutAd.context, 0, 0, 0, 30)
                scrollListener?.let {
                    binding.layoutAd.viewTreeObserver.removeOnScrollChangedListener(it)
                }
                val bounds = Rect()
                scrollListener = ScrollChangedListener(this, bounds)
                // Registered on layoutAd's observer. onAttachedToWindow adds it again after the
                // view is reattached.
                binding.layoutAd.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            } else {
                hideAd()
            }
        } else {
            binding.aiSummary.visibility = View.GONE
        }
        // Applied on every bind, so a reused view picks up the current size level.
        setTitleTextSize(newsTextSize)
        // A null or empty title hides the view rather than showing a blank line.
        if (news.title.isNullOrEmpty()) {
            binding.newsTitle.visibility = View.GONE
        } else {
            binding.newsTitle.text = news.title
            binding.newsTitle.enableCopyMenu(news)
            binding.newsTitle.visibility = View.VISIBLE
        }

        binding.newTime.text = news.getPublish(context)

        bindSource(news)

        // Listeners are set again on every bind so each closure captures the news currently shown.
        binding.actionFollow.setOnSafeClickListener {
            onClickLister(it, news, ClickType.DETAIL_CLICK_FOLLOW)
        }

        binding.sourceIcon.setOnSafeClickListener {
            onClickLister(it, news, ClickType.DETAIL_CLICK_MEDIA_SOURCE)
        }

        binding.sourceName.setOnSafeClickListener {
            onClickLister(it, news, ClickType.DETAIL_CLICK_MEDIA_SOURCE)
        }
        binding.aiFeedback.setOnSafeClickListener {
            // Taps are ignored when the context is not a FragmentActivity, since the dialog needs
            // its fragment manager.
            if (context is FragmentActivity) {
                // One lazily created dialog is reused across taps and binds. Its topOffset and
                // summaryId are overwritten before each show.
                val dialog = aiSummaryReportDialogFragment
                val newsId = news.newsId
                val fragmentManager = (context as FragmentActivity).supportFragmentManager
                // The dialog is placed at the vertical screen position of the clicked icon
                val topOffset = try {
                    val location = IntArray(2)
                    it.getLocationOnScreen(location)
                    location[1]
                } catch (e: Throwable) {
                    dpToPx(120).toInt()
                }
                dialog.topOffset = topOffset
                dialog.summaryId = newsId
                dialog.showDialog(fragmentManager)
            }
        }
    }

    fun loadAd() {
        // Prevents overlapping loads until releaseAd clears the flag.
        if (adLoading) {
            return
        }
        adLoading = true
        // The old holder is destroyed first. adHolder still points to it until loadNativeDetailAd
        // returns the replacement.
        adHolder?.destroy()
        val handler = object :
            AdListener {
            override fun onAdPrepared() {
                // When the ad is ready, this solid c1 color replaces the rounded-corner background
                // set in bind.
                binding.layoutAd.setBackgroundColor(ContextCompat.getColor(binding.layoutAd.context, R.color.c1))
            }

            override fun onAdShow(code: Int, errorMsg: Double) {

            }

            override fun onAdFinished(isClosed: Boolean) {
            }

            override fun onAdClick(sourceCode: Int, price: Double) {
            }

            override fun onAdReward(adConfig: OptAdInfo?, isReward: Int) {}
        }
        // The result is cast to a nullable holder, so adHolder is null whenever the helper returns
        // null.
        adHolder =
            AdHelper.loadNativeDetailAd(binding.layoutAd, "NewsDetail_Ai", handler) as AdHelper.NativeAdHolder?
    }

    /**
     * Created on first tap only, then kept for the lifetime of this view.
     */
    private val aiSummaryReportDialogFragment by lazy {
        AiSummaryReportDialog()
    }

    /**
     * Public so the caller can change the title size without rebinding the whole block.
     */
    fun setTitleTextSize(textSize: Int) {
        binding.newsTitle.setTextSizeLevel(textSize, 22)
    }
}
