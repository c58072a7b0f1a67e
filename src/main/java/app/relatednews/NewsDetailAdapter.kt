/*
 * Shows one news detail page as a RecyclerView list of ParagraphModel items. getItemViewType maps
 * each model subtype to a layout resource id, onCreateViewHolder builds the holder for that id,
 * and the two-argument onBindViewHolder fills it in. The public setters change shared state
 * (fontGear, aiStatusEnabled, webView, webViewChanged) and call notifyItemChanged with a payload,
 * which the three-argument onBindViewHolder turns into a partial update instead of a full bind.
 * Full binds load ads through AdHelper, build HTML pages for web views, attach nested adapters and
 * launch coroutines in the activity's lifecycleScope. onViewRecycled releases images and ad views,
 * while trackedViews and destroyActions collect holder views and cleanup lambdas.
 */
package app.relatednews

import ad.AdHelper
import app.adapter.TagListAdapter
import app.adapter.FeedTag
import app.adapter.ShortsVideoAdapter
import android.app.KeyguardManager
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import com.google.android.flexbox.FlexboxLayoutManager
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import com.tencent.mmkv.MMKV
import databinding.ItemAdStyleDetailNewsParagraphBinding
import databinding.ItemAdStyleDetailRecommendBinding
import app.databinding.AdNormalBinding
import app.databinding.AdSmallBinding
import app.databinding.AddDeskWidgetTipBinding
import app.databinding.RelateNews2Binding
import app.databinding.ItemElectionCandidateH2hBinding
import app.databinding.ItemHotCommentNewsBinding
import app.databinding.ItemKrBlogRecommendBinding
import app.databinding.KrPolicyBinding
import app.databinding.ItemNewsComicsBinding
import app.databinding.ComicsParagraphBinding
import app.databinding.NewsStyleNormalBinding
import app.databinding.NewsCompactBinding
import app.databinding.NewsSmallBinding
import app.databinding.FirstParagraphBinding
import app.databinding.HtmlFirstBinding
import app.databinding.HtmlParagraphBinding
import app.databinding.NewsImageBinding
import app.databinding.LastParagraphBinding
import app.databinding.ComplianceLastBinding
import app.databinding.ItemNewsNoticeBinding
import app.databinding.ParagraphBinding
import app.databinding.NewsItem3Binding
import app.databinding.NorPostBinding
import app.databinding.PostDiscussBinding
import app.databinding.ItemShortsVideoBinding
import app.databinding.HeaderForyou2Binding
import app.databinding.HeaderForyouBinding
import app.newsdetail.WidgetTipViewHolder
import app.newsdetail.PrivacyClick
import app.newsdetail.BigImageClickAction
import app.newsdetail.NewsLikeListener
import app.newsdetail.PrivacyTermsClickAction
import app.newsdetail.UnlockAdAction
import app.newsdetail.DetailLikeListener
import app.newsdetail.SourceLinkClickAction
import app.newsdetail.FocusClearTouchListener
import app.newsdetail.FirstParagraphImageClickListener
import app.newsdetail.DetailTouchListener
import app.newsdetail.TouchListener
import app.newsdetail.AdBridgeCallback
import detail.HtmlLoadedAction
import app.newsdetail.ScrollListener
import app.newsdetail.HtmlLinkClickAction
import app.newsdetail.LikeListener
import app.newsdetail.LastParagraphTouchListener
import app.newsdetail.NewsDetailViewHolder
import app.newsdetail.NewsCardViewHolder
import app.newsdetail.NewsItemViewHolder
import app.newsdetail.NewsDetailSmallViewHolder
import app.newsdetail.ParagraphViewHolder
import app.newsdetail.ActionViewHolder
import app.newsdetail.NewsAdHolder
import app.newsdetail.ImageClickListener
import app.newsdetail.ImageViewHolder
import app.newsdetail.HtmlJsBridge
import app.newsdetail.NewsContentViewHolder
import app.newsdetail.LikeShareHolder
import app.newsdetail.NoticePermissionHolder
import app.newsdetail.MoreContentHolder
import app.newsdetail.FocusClearListener
import app.newsdetail.NewsDetailBodyViewHolder
import detail.RecommendNewsClickListener
import detail.RecommendNewsViewHolder
import app.newsdetail.ScrollTrackViewHolder
import app.newsdetail.OriginLinkClick
import app.newsdetail.LinkClickAction
import diff.ParagraphDiffCallback
import app.election.ElectionCandidateH2hHolder
import holder.AdDetailNewsParagraphViewHolder
import holder.AdNativeDetailRecommendViewHolder
import app.newsfeed.FeedAdListener
import app.newsfeed.AdViewHolder
import app.newsfeed.FeedAdCallback
import app.newsfeed.AdSlotViewHolder
import app.newsfeed.LargeNewsViewHolder
import app.newsfeed.ForYouHeaderHolder
import app.newsfeed.NewsItemHolder
import app.newsfeed.NewsListHolder
import app.newsfeed.NewsCompactStyleViewHolder
import app.newsfeed.NewsSmallStyleViewHolder
import app.newsfeed.PostViewHolder
import app.newsfeed.ShortsVideoViewHolder
import com.bumptech.glide.Glide
import util.KeyguardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import localnews.viewholder.LocalBlogViewHolder
import localnews.viewholder.PolicyRecommendViewHolder
import location.LocationHelper
import lockscreen.LockScreenState
import template.HtmlTemplate
import app.support.BlockHelper
import app.support.CoroutineErrorHandler
import app.support.applyNewsStyle
import app.support.bindNewsImage
import app.support.colorToHex
import app.support.loadNewsImages
import app.newsdetail.ComplianceTagsLoader
import app.newsdetail.NewsLastParagraphBindCoroutine
import app.relatednews.NewsRelateAdapter
import app.support.setFontGear
import app.support.setOnSingleClick
import app.support.configWebView

/**
 * ListAdapter diffs each submitted list against the current one with ParagraphDiffCallback and
 * sends the resulting item notifications. onClickLister and onFailLoadImage go to most holders,
 * and through the related-news and shorts holders they reach the nested adapters. context is the
 * activity; several layouts are inflated with it, and holders get it as their context. fragment
 * may be null only while no ForyouHeaderItem2 is in the list, because that holder is created with
 * fragment!!. webView goes to the first-paragraph holder when it is created and is later replaced
 * through setWebView.
 */
class NewsDetailAdapter(
    private val parentView: View?,
    private var webView: NewsWebView?,
    private val context: FragmentActivity,
    private val onClickLister: (View, Any, ClickType) -> Unit,
    private val onFailLoadImage: (View, Any, ClickType) -> Unit,
    private val fragment: Fragment?,
) : ListAdapter<ParagraphModel, RecyclerView.ViewHolder>(ParagraphDiffCallback()) {

    /**
     * Counts image paragraphs in the order their positions are first bound, and nothing here
     * resets it, so a newly submitted list continues the count. Example: binding positions 3, 5
     * and then 3 again gives position 3 index 1 and position 5 index 2, and the second bind of 3
     * reuses index 1.
     */
    private var imageIndexCounter = 0
    /**
     * Maps an adapter position to the image index handed to ImageViewHolder and
     * ImageClickListener. Entries are keyed by position, not by image URL, so after a list change
     * an index stays with its position rather than with its image.
     */
    private var imageIndexMap = SparseArray<Int>()

    /**
     * Font size step read from MMKV under news_content_font_gear, with default 2. If defaultMMKV()
     * returns null, the !! throws and the catch also gives 2. Binds pass the value to setFontGear
     * and to holder text-size methods. It changes only through reloadFontGear or the changeFont
     * payload of the HTML first paragraph.
     */
    private var fontGear = try {
        MMKV.defaultMMKV()!!.decodeInt("news_content_font_gear", 2)
    } catch (e: Exception) {
        e.toString()
        2
    }

    /**
     * Set by setAiNativeStatus. Full binds copy it into the first-paragraph holder's fullContent
     * and pass it to NewsDetailBodyViewHolder.bindNews. The first paragraph's String payloads also
     * pass it to bindStatus.
     */
    private var aiStatusEnabled: Boolean = false
    /**
     * True from a setWebView call until the first paragraph is next bound, either by a full bind
     * or by the Int payload 1. A full bind that sees it true resets the holder's videoLoaded
     * before bindMedia runs.
     */
    private var webViewChanged = false

    /**
     * Holders' track views are added here: some types on creation, some on every bind, and the
     * detail-recommend ad on both. Nothing in this adapter removes them; a set keeps each view
     * once.
     */
    private var trackedViews = linkedSetOf<View>()

    /** Run by the fragment's onDestroy to free the holders' web views and ad loaders. */
    val destroyActions = arrayListOf<() -> Unit>()

    /**
     * Walks currentList from the top. Each first paragraph (plain or HTML) and each last paragraph
     * whose newsId matches gets news.followed copied in, and its row is notified with the payload
     * updateFollow. The walk stops at the first NewsLastParagraph or
     * NewsComplianceDisplayLastParagraph whether or not its id matches, so rows after the body are
     * never touched. In the payload bind, updateFollow reaches bindStatus for FirstParagraph,
     * updateFollowButton for HtmlFirstParagraph and the media-tag refresh for last paragraphs.
     */
    fun updateFollowStatus(news: News) {
        val list = currentList
        if (list.size > 0) {
            for ((index, v) in list.withIndex()) {
                if (v is ParagraphModel.FirstParagraph) {
                    if (v.news.newsId == news.newsId) {
                        // Only the plain first paragraph also gets this status string. It is
                        // stored on the model object, so later binds of the same item see it too.
                        v.status = "change_follow"
                        v.news.followed = news.followed
                        notifyItemChanged(index, "updateFollow")
                    }
                }
                if (v is ParagraphModel.HtmlFirstParagraph) {
                    if (v.news.newsId == news.newsId) {
                        v.news.followed = news.followed
                        notifyItemChanged(index, "updateFollow")
                    }
                }
                if (v is ParagraphModel.NewsComplianceDisplayLastParagraph) {
                    if (v.news.newsId == news.newsId) {
                        v.news.followed = news.followed
                        notifyItemChanged(index, "updateFollow")
                    }
                    // The break sits outside the id check, so the walk ends at this row even when
                    // its news differs.
                    break
                }
                if (v is ParagraphModel.NewsLastParagraph) {
                    if (v.news.newsId == news.newsId) {
                        v.news.followed = news.followed
                        notifyItemChanged(index, "updateFollow")
                    }
                    break
                }
            }
        }
    }

    /**
     * Re-reads the same MMKV key and default as the field initializer but notifies nothing. Rows
     * already on screen keep their old size until something rebinds them, such as a payload that
     * re-applies fontGear or a full bind.
     */
    fun reloadFontGear() {
        fontGear = try {
            MMKV.defaultMMKV()!!.decodeInt("news_content_font_gear", 2)
        } catch (e: Exception) {
            e.toString()
            2
        }
    }

    /**
     * Notifies only position 0, with the Boolean itself as payload, and skips the notify on an
     * empty list. The payload bind handles a Boolean for FirstParagraph by setting fullContent and
     * rebinding media, and for PostDiscussItem by calling bindNews with the flag. Any other type
     * at position 0 reacts as its payload branch decides.
     */
    fun setAiNativeStatus(aiStatusEnabledParam: Boolean) {
        aiStatusEnabled = aiStatusEnabledParam
        if (currentList.size > 0) {
            notifyItemChanged(0, aiStatusEnabled)
        }
    }

    /**
     * Stores the new web view, marks webViewChanged and notifies position 0 with the Int payload
     * 1. The payload bind acts on it as a web-view swap only when position 0 is a FirstParagraph:
     * the holder gets the view, videoLoaded is reset, and bindMedia runs when the view is
     * non-null. Any other row type at position 0 treats the Int like any other payload.
     */
    fun setWebView(webView: NewsWebView?) {
        this.webView.toString()
        webView.toString()
        this.webView = webView
        this.webViewChanged = true
        notifyItemChanged(0, 1)
    }

    /**
     * Each view type is a layout resource id, so types stay distinct without a separate numbering.
     * onCreateViewHolder picks the binding class to inflate for each type. A type of 0 from
     * getItemViewType falls through to a plain paragraph holder.
     */
    companion object {

        private const val ITEM_FIRST_PARAGRAPH_TYPE = R.layout.item_news_first_paragraph_content
        private const val ITEM_HTML_FIRST_PARAGRAPH_TYPE =
            R.layout.item_news_html_first_paragraph_content
        private const val ITEM_COMICS_FIRST_PARAGRAPH_TYPE =
            R.layout.item_news_comics_paragraph_content
        private const val ITEM_LAST_PARAGRAPH_TYPE =
            R.layout.item_news_last_paragraph_content

        private const val ITEM_COMPLIANCE_LAST_PARAGRAPH_TYPE =
            R.layout.item_news_last_paragraph_content_compliance

        private const val ITEM_PARAGRAPH_TYPE = R.layout.item_news_paragraph_content
        private const val ITEM_NEWS_IMAGE_TYPE = R.layout.item_news_image_content
        private const val ITEM_HTML_PARAGRAPH_TYPE = R.layout.item_news_html_paragraph_content
        /**
         * Used for ParagraphModel.RecommendNews; onCreateViewHolder inflates NewsItem3Binding for
         * this type.
         */
        private const val ITEM_SMALL_TYPE_RECOMMEND = R.layout.item_news_stylel_normal
        private const val ITEM_DETAIL_RELATE_NEWS = R.layout.item_detail_relate_news
        private const val ITEM_AD_TYPE = R.layout.item_ad_style_normal
        private const val ITEM_HOT_NEWS_FOR_YOU = R.layout.news_header_foryou
        private const val ITEM_FOR_KR_YOU = R.layout.news_header_foryou_2
        private const val ITEM_AD_SMALL_TYPE = R.layout.item_ad_style_small
        private const val ITEM_AD_DETAIL_RECOMMEND = R.layout.item_ad_style_detail_recommend
        private const val ITEM_AD_DETAIL_NEWS_PARAGRAPH =
            R.layout.item_ad_style_detail_news_paragraph
        private const val ITEM_NEWS_NOTICE = R.layout.item_news_notice

        /**
         * These three types are shared by RecommendCommonNews and NorPostItem; getItemViewType
         * picks among them by the browser mode value.
         */
        private const val ITEM_NEWS_STYLE_COMPACT = R.layout.item_news_detail_style_compact
        private const val ITEM_NEWS_STYLE_NORMAL = R.layout.item_news_detail_style
        private const val ITEM_NEWS_STYLE_SMALL = R.layout.item_news_detail_style_small
        private const val ITEM_HOT_COMMENT_NEWS_STYLE = R.layout.item_hot_comment_news
        private const val ITEM_COMICS_NEWS_STYLE = R.layout.item_news_comics
        private const val ITEM_SHORTS_VIDEO_STYLE = R.layout.item_shorts_video
        private const val ITEM_ADD_NEWS_DESK_WIDGET_TIP =
            R.layout.item_add_news_desk_widget_tip
        private const val ITEM_ELECTION_CANDIDATE_H2H =
            R.layout.item_election_candidate_h2h

        /**
         * Chosen for RecommendCommonNews by news.type, before the browser mode is looked at.
         */
        private const val ITEM_KR_BLOG_NEWS_STYLE = R.layout.item_kr_blog_recommend
        private const val ITEM_KR_XIN_CHAO_NEWS_STYLE = R.layout.item_kr_policy_recommend

        /**
         * Chosen for NorPostItem when the browser mode is neither 1 nor 2.
         */
        private const val ITEM_NOR_POST_DEFAULT = R.layout.item_nor_post_default
        private const val ITEM_POST_DISCUSS_PARAGRAPH = R.layout.item_post_discuss_paragraph_content
    }

    /**
     * Reads the browser mode from MMKV on every call (key browser_mode_key_jp, default 1, and also
     * 1 if the read throws). A mode change therefore shows up the next time RecyclerView asks for
     * types. Most subtypes map to one fixed type. RecommendCommonNews and NorPostItem branch on
     * the mode, and a subtype not listed gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        val mode =
            try {
                MMKV.defaultMMKV()!!.decodeInt("browser_mode_key_jp", 1)
            } catch (e: Exception) {
                e.toString()
                1
            }

        val data = getItem(position)
        return when (data) {
            is ParagraphModel.FirstParagraph -> ITEM_FIRST_PARAGRAPH_TYPE
            is ParagraphModel.AdItemParagraph -> ITEM_AD_DETAIL_NEWS_PARAGRAPH
            is ParagraphModel.NewsParagraph -> ITEM_PARAGRAPH_TYPE
            is ParagraphModel.NewsLastParagraph -> ITEM_LAST_PARAGRAPH_TYPE
            is ParagraphModel.NewsComplianceDisplayLastParagraph -> ITEM_COMPLIANCE_LAST_PARAGRAPH_TYPE
            is ParagraphModel.AdItemRecommendNews -> ITEM_AD_DETAIL_RECOMMEND
            is ParagraphModel.NewsImageParagraph -> ITEM_NEWS_IMAGE_TYPE
            is ParagraphModel.RecommendNews -> ITEM_SMALL_TYPE_RECOMMEND
            is ParagraphModel.RecommendCommonNews -> {
                // Special news types win over the mode. Example: a RecommendCommonNews with type
                // kr_blog in mode 2 still gets ITEM_KR_BLOG_NEWS_STYLE. Any other type gets
                // ITEM_NEWS_STYLE_COMPACT in mode 2 and ITEM_NEWS_STYLE_NORMAL in mode 3.
                if (data.news.type == "kr_blog") {
                    return ITEM_KR_BLOG_NEWS_STYLE
                }
                if (data.news.type == "kr_policy_recommend") {
                    return ITEM_KR_XIN_CHAO_NEWS_STYLE
                }
                if (mode == 1) {
                    return ITEM_NEWS_STYLE_SMALL
                }
                if (mode == 2) {
                    return ITEM_NEWS_STYLE_COMPACT
                }
                return ITEM_NEWS_STYLE_NORMAL
            }

            is ParagraphModel.RecommendHotCommentNews -> ITEM_HOT_COMMENT_NEWS_STYLE
            is ParagraphModel.AdItem -> ITEM_AD_TYPE
            is ParagraphModel.AdSmallItem -> ITEM_AD_SMALL_TYPE
            is ParagraphModel.HotNewsItem -> ITEM_HOT_NEWS_FOR_YOU
            is ParagraphModel.ForyouHeaderItem2 -> ITEM_FOR_KR_YOU
            is ParagraphModel.RecommendNewsNotice -> ITEM_NEWS_NOTICE
            is ParagraphModel.RelatedNewsItem -> ITEM_DETAIL_RELATE_NEWS
            is ParagraphModel.HtmlParagraph -> ITEM_HTML_PARAGRAPH_TYPE
            is ParagraphModel.HtmlFirstParagraph -> ITEM_HTML_FIRST_PARAGRAPH_TYPE
            is ParagraphModel.PostDiscussItem -> ITEM_POST_DISCUSS_PARAGRAPH
            is ParagraphModel.NorPostItem -> {
                // Modes 1 and 2 reuse the recommendation layouts, so in those modes NorPostItem is
                // bound by NewsDetailSmallViewHolder or NewsCardViewHolder in the full bind. Only
                // other modes reach PostViewHolder.
                if (mode == 1) {
                    return ITEM_NEWS_STYLE_SMALL
                }
                if (mode == 2) {
                    return ITEM_NEWS_STYLE_COMPACT
                }
                return ITEM_NOR_POST_DEFAULT
            }

            is ParagraphModel.ElectionCandidateH2hModel -> ITEM_ELECTION_CANDIDATE_H2H
            is ParagraphModel.ComicsNewsItem -> ITEM_COMICS_NEWS_STYLE
            is ParagraphModel.ComicsNewsParagraph -> ITEM_COMICS_FIRST_PARAGRAPH_TYPE
            is ParagraphModel.ShortsVideoItem -> ITEM_SHORTS_VIDEO_STYLE
            is ParagraphModel.AddNewsDeskWidgetTipModel -> ITEM_ADD_NEWS_DESK_WIDGET_TIP

            else -> 0
        }
    }

    /**
     * Handles partial updates. Payloads are processed in list order against the item and type at
     * this position. Rows whose type falls into the else branch get one full bind per payload.
     * With no payloads it defers to the superclass, which calls the two-argument onBindViewHolder.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        if (payloads.isNotEmpty()) {
            for (p in payloads) {
                // Read inside the loop, so every payload sees the same item; getItemViewType also
                // re-reads the browser mode on each pass.
                val data = getItem(position)
                when (getItemViewType(position)) {
                    // Ad rows, default posts and the for-you headers do nothing on a payload, so a
                    // partial update does not reload an ad or a header list.
                    ITEM_AD_DETAIL_NEWS_PARAGRAPH,
                    ITEM_AD_TYPE,
                    ITEM_AD_SMALL_TYPE,
                    ITEM_NOR_POST_DEFAULT,
                    ITEM_HOT_NEWS_FOR_YOU,
                    ITEM_FOR_KR_YOU -> {

                    }

                    // Only casts the holder: a payload changes nothing on this row, and the cast
                    // throws if the holder is of another class.
                    ITEM_AD_DETAIL_RECOMMEND -> {
                        holder as AdNativeDetailRecommendViewHolder
                    }

                    // likeShareView and commentUpdate refresh the like/share area through
                    // updateLikeShare with a null listener. Any other String, and any non-String
                    // payload, re-applies fontGear to the title with a base size of 24.
                    ITEM_COMICS_FIRST_PARAGRAPH_TYPE -> {
                        val comicsHolder = holder as NewsDetailViewHolder
                        if (data is ParagraphModel.ComicsNewsParagraph) {
                            if (p is String) {
                                if (p == "likeShareView" || p == "commentUpdate") {
                                    comicsHolder.updateLikeShare(data.news, null)
                                } else {
                                    setFontGear(comicsHolder.binding.tvTitle, fontGear, 24)
                                }
                            } else {
                                setFontGear(comicsHolder.binding.tvTitle, fontGear, 24)
                            }
                        }
                    }

                    // Three payload kinds reach the first paragraph. Int 1 from setWebView swaps
                    // the web view, and a Boolean from setAiNativeStatus updates fullContent and
                    // media. Strings either toggle the action view's ad (ai_native_status_change)
                    // or re-run bindStatus, for example for updateFollow. Other Int values are
                    // ignored.
                    ITEM_FIRST_PARAGRAPH_TYPE -> {
                        val firstHolder = holder as ParagraphViewHolder
                        if (p is Int) {
                            if (p == 1 && data is ParagraphModel.FirstParagraph) {
                                this.webView.toString()
                                // Clearing the flag here keeps the next full bind from resetting
                                // videoLoaded a second time for the same web view.
                                webViewChanged = false
                                val currentWebView = this.webView
                                firstHolder.videoLoaded = false
                                firstHolder.webView = currentWebView
                                // With a null web view the holder's reference is cleared and
                                // bindMedia is skipped.
                                if (currentWebView != null) {
                                    firstHolder.bindMedia(data.news)
                                }
                            }
                        } else {
                            if (p is String && data is ParagraphModel.FirstParagraph) {
                                if (p == "ai_native_status_change") {
                                    // The row counts as locked when LockScreenState reports
                                    // showing or the keyguard is locked; then the ad is hidden
                                    // instead of loaded. The HTML first paragraph branch repeats
                                    // this check.
                                    var keyguardManagerLock = false
                                    val keyguardManager = NewsApplication.getContext()
                                        .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                                    if (LockScreenState.isShowing() || KeyguardUtils.isLocked(keyguardManager)) {
                                        keyguardManagerLock = true
                                    }
                                    if (keyguardManagerLock) {
                                        firstHolder.binding.actionView.hideAd()
                                    } else {
                                        firstHolder.binding.actionView.loadAd()
                                    }
                                } else {
                                    firstHolder.bindStatus(data, aiStatusEnabled)
                                }
                            }
                            // The Boolean is the value setAiNativeStatus sent. It becomes
                            // fullContent before bindMedia runs, so media is bound with the new
                            // value.
                            if (p is Boolean && data is ParagraphModel.FirstParagraph) {
                                firstHolder.fullContent = p
                                firstHolder.bindMedia(data.news)
                            }
                        }
                    }

                    // changeFont re-reads the font gear from MMKV into the adapter-wide fontGear,
                    // so rows bound after this payload also use the new size.
                    // ai_native_status_change toggles the ad as in the first-paragraph branch. Any
                    // other String, such as updateFollow, refreshes the follow button. Non-String
                    // payloads, including the Boolean from setAiNativeStatus, do nothing here.
                    ITEM_HTML_FIRST_PARAGRAPH_TYPE -> {
                        val htmlFirstHolder = holder as ActionViewHolder
                        if (p is String) {
                            if (p == "changeFont") {
                                fontGear =
                                    try {
                                        MMKV.defaultMMKV()!!.decodeInt("news_content_font_gear", 2)
                                    } catch (e: Exception) {
                                        e.toString()
                                        2
                                    }
                                htmlFirstHolder.binding.root.setTitleTextSize(fontGear)
                            } else if (p == "ai_native_status_change") {
                                var keyguardManagerLock = false
                                val keyguardManager = NewsApplication.getContext()
                                    .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                                if (LockScreenState.isShowing() || KeyguardUtils.isLocked(keyguardManager)) {
                                    keyguardManagerLock = true
                                }
                                if (keyguardManagerLock) {
                                    htmlFirstHolder.binding.root.hideAd()
                                } else {
                                    htmlFirstHolder.binding.root.loadAd()
                                }
                            } else if (data is ParagraphModel.HtmlFirstParagraph) {
                                htmlFirstHolder.binding.root.updateFollowButton(data.news)
                            }
                        }
                    }

                    // Strings other than the match-parent recovery payload call resetLayout;
                    // non-String payloads are ignored.
                    ITEM_HTML_PARAGRAPH_TYPE -> {
                        val htmlHolder = holder as NewsAdHolder
                        if (p is String) {
                            if (p == "changeFont") {
                                htmlHolder.resetLayout()
                            } else if (p == "payload_web_view_recover_match_parent") {
                                if (data is ParagraphModel.HtmlParagraph) {
                                    // wrapHeight is set true after the switch to MATCH_PARENT, so
                                    // repeated recovery payloads leave the layout params alone.
                                    if (!htmlHolder.wrapHeight) {
                                        val layoutParams = htmlHolder.binding.webView.layoutParams
                                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                                        htmlHolder.binding.webView.layoutParams = layoutParams
                                        htmlHolder.wrapHeight = true
                                    }
                                }
                            } else {
                                htmlHolder.resetLayout()
                            }
                        }
                    }

                    ITEM_NEWS_IMAGE_TYPE -> {
                        holder as ImageViewHolder
                    }

                    // likeShareView refreshes like/share through updateLikeShare with a null
                    // listener, and updateFollow refreshes the tag list. Any other payload
                    // re-renders the paragraph text with the current fontGear, which is how a font
                    // change reaches this row.
                    ITEM_LAST_PARAGRAPH_TYPE -> {
                        val lastHolder = holder as LikeShareHolder
                        if (data is ParagraphModel.NewsLastParagraph) {
                            if (p is String) {

                                if (p == "likeShareView") {
                                    lastHolder.updateLikeShare(data.news, null)
                                } else if (p == "updateFollow") {
                                    // Only the first Follow tag is refreshed. If the tag list has
                                    // no TagListAdapter yet, for example because loadTags has not
                                    // finished, nothing is refreshed here.
                                    val adapter = lastHolder.binding.tags.adapter
                                    if (adapter != null && adapter is TagListAdapter) {
                                        val list = adapter.items
                                        for ((index, s) in list.withIndex()) {
                                            if (s is FeedTag.MediaTag) {
                                                adapter.notifyItemChanged(index)
                                                break
                                            }
                                        }
                                    }

                                } else {
                                    lastHolder.setContent(data.paragraph, fontGear)
                                }
                            } else {
                                lastHolder.setContent(data.paragraph, fontGear)
                            }
                        }
                    }

                    // Same payload handling as ITEM_LAST_PARAGRAPH_TYPE, with bindContent in place
                    // of setContent and the same single media-tag refresh for updateFollow.
                    ITEM_COMPLIANCE_LAST_PARAGRAPH_TYPE -> {
                        val complianceHolder = holder as NewsContentViewHolder
                        if (data is ParagraphModel.NewsComplianceDisplayLastParagraph) {
                            if (p is String) {

                                if (p == "likeShareView") {
                                    complianceHolder.updateLikeShare(data.news, null)
                                } else if (p == "updateFollow") {
                                    val adapter = complianceHolder.binding.tags.adapter
                                    if (adapter != null && adapter is TagListAdapter) {
                                        val list = adapter.items
                                        for ((index, s) in list.withIndex()) {
                                            if (s is FeedTag.MediaTag) {
                                                adapter.notifyItemChanged(index)
                                                break
                                            }
                                        }
                                    }

                                } else {
                                    complianceHolder.bindContent(data.paragraph, fontGear)
                                }
                            } else {
                                complianceHolder.bindContent(data.paragraph, fontGear)
                            }
                        }
                    }

                    // Any payload only re-runs bindStatus with the item's hideLine; the title,
                    // image and click listener from the full bind are left as they are.
                    ITEM_SMALL_TYPE_RECOMMEND -> {
                        val recommendHolder = holder as RecommendNewsViewHolder
                        if (data is ParagraphModel.RecommendNews) {
                            recommendHolder.bindStatus(data.news, data.hideLine)
                        }

                    }

                    // A Boolean payload rebinds the post with that flag; setAiNativeStatus sends
                    // one when this row is at position 0. Any other payload only updates the text
                    // size to fontGear.
                    ITEM_POST_DISCUSS_PARAGRAPH -> {
                        val discussHolder = holder as NewsDetailBodyViewHolder
                        if (p is Boolean) {
                            if (data is ParagraphModel.PostDiscussItem) {
                                discussHolder.bindNews(data.news, fontGear, p)

                            }
                        } else {
                            if (data is ParagraphModel.PostDiscussItem) {
                                discussHolder.updateTextSize(fontGear)
                            }
                        }
                    }

                    // Both branches re-render the paragraph with the current fontGear, so any
                    // payload acts as a text refresh.
                    ITEM_PARAGRAPH_TYPE -> {
                        val paragraphHolder = holder as MoreContentHolder
                        if (data is ParagraphModel.NewsParagraph) {
                            if (p is String) {

                                paragraphHolder.setContent(data.paragraph, fontGear)
                            } else {
                                paragraphHolder.setContent(data.paragraph, fontGear)
                            }
                        }
                    }

                    else -> {
                        // Types without a payload branch get a full bind through the superclass
                        // with an empty payload list, once per payload.
                        super.onBindViewHolder(
                            holder, position, emptyList())
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Builds the holder for a view type. Some holders register a track view in trackedViews here.
     * Each HTML paragraph holder also adds its destroyer, so destroyActions grows by one per HTML
     * holder created. Any type not listed, including 0, falls through to a MoreContentHolder over
     * ParagraphBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ITEM_AD_DETAIL_NEWS_PARAGRAPH -> {
                val binding = ItemAdStyleDetailNewsParagraphBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return AdDetailNewsParagraphViewHolder(binding)
            }

            ITEM_AD_DETAIL_RECOMMEND -> {
                val binding = ItemAdStyleDetailRecommendBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                val adViewHolder = AdNativeDetailRecommendViewHolder(binding)
                trackedViews.add(adViewHolder.trackView)
                return adViewHolder
            }

            ITEM_AD_TYPE -> {
                val view = AdViewHolder(
                    AdNormalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
                // Feed ad rows track their whole itemView, and only here at creation; their full
                // binds add nothing to trackedViews.
                trackedViews.add(view.itemView)
                return view
            }

            ITEM_AD_SMALL_TYPE -> {
                val view = AdSlotViewHolder(
                    AdSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
                trackedViews.add(view.itemView)
                return view
            }

            ITEM_ADD_NEWS_DESK_WIDGET_TIP -> {
                val binding = AddDeskWidgetTipBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                // The widget tip holder is inflated with the activity's inflater and gets
                // onClickLister; its content is filled in by the full bind.
                return WidgetTipViewHolder(binding, onClickLister)
            }

            ITEM_DETAIL_RELATE_NEWS -> {
                val binding = RelateNews2Binding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // The holder keeps onFailLoadImage and onClickLister, and the full bind reads them
                // back to build a NewsRelateAdapter.
                return ScrollTrackViewHolder(context, binding, onFailLoadImage, onClickLister)
            }

            ITEM_ELECTION_CANDIDATE_H2H -> {
                return ElectionCandidateH2hHolder(ItemElectionCandidateH2hBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false,
                ), onClickLister, true)
            }

            ITEM_HOT_COMMENT_NEWS_STYLE -> {
                return NewsItemHolder(
                    context,
                    ItemHotCommentNewsBinding.inflate(LayoutInflater.from(context), parent, false),
                    onClickLister,
                    onFailLoadImage
                )
            }

            ITEM_KR_BLOG_NEWS_STYLE -> {
                return LocalBlogViewHolder(
                    ItemKrBlogRecommendBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), parent, false
                    ),
                    onClickLister, onFailLoadImage
                )
            }

            ITEM_KR_XIN_CHAO_NEWS_STYLE -> {
                return PolicyRecommendViewHolder(
                    KrPolicyBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), parent, false
                    ),
                    onClickLister, onFailLoadImage
                )
            }

            ITEM_COMICS_NEWS_STYLE -> {
                val binding = ItemNewsComicsBinding.inflate(LayoutInflater.from(context), parent, false)
                return LargeNewsViewHolder(context, binding, onClickLister, onFailLoadImage)
            }

            ITEM_COMICS_FIRST_PARAGRAPH_TYPE -> {
                return NewsDetailViewHolder(
                    context,
                    ComicsParagraphBinding.inflate(LayoutInflater.from(context), parent, false),
                    onClickLister,
                )
            }

            ITEM_NEWS_STYLE_NORMAL -> {
                return NewsItemViewHolder(
                    context,
                    NewsStyleNormalBinding.inflate(LayoutInflater.from(context), parent, false),
                    onClickLister,
                    onFailLoadImage
                )
            }

            ITEM_NEWS_STYLE_COMPACT -> {
                return NewsCardViewHolder(
                    context,
                    NewsCompactBinding.inflate(LayoutInflater.from(context), parent, false),
                    onClickLister,
                    onFailLoadImage
                )
            }

            ITEM_NEWS_STYLE_SMALL -> {
                return NewsDetailSmallViewHolder(
                    context,
                    NewsSmallBinding.inflate(LayoutInflater.from(context), parent, false),
                    onClickLister,
                    onFailLoadImage
                )
            }

            // webView here is the adapter's web view at creation time. Full binds and the
            // setWebView payload later overwrite firstHolder.webView.
            ITEM_FIRST_PARAGRAPH_TYPE -> {
                return ParagraphViewHolder(
                    context,
                    FirstParagraphBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    onClickLister,
                    onFailLoadImage,
                    parentView,
                    webView,
                )
            }

            ITEM_HTML_FIRST_PARAGRAPH_TYPE -> {
                return ActionViewHolder(
                    context,
                    HtmlFirstBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    onClickLister
                )
            }

            ITEM_HTML_PARAGRAPH_TYPE -> {
                val binding = HtmlParagraphBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // Each new HTML holder registers its track view and its destroyer at creation;
                // rebinding the holder adds neither again.
                val htmlHolder = NewsAdHolder(context, binding, onClickLister)
                trackedViews.add(htmlHolder.trackView)
                destroyActions.add(htmlHolder.destroyer)
                return htmlHolder
            }

            ITEM_NEWS_IMAGE_TYPE -> {
                val binding = NewsImageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                val viewHolder = ImageViewHolder(context, binding, onClickLister)
                trackedViews.add(viewHolder.trackView)
                return viewHolder
            }

            ITEM_LAST_PARAGRAPH_TYPE -> {
                val lastHolder = LikeShareHolder(
                    context,
                    LastParagraphBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    onClickLister
                )
                return lastHolder
            }

            ITEM_COMPLIANCE_LAST_PARAGRAPH_TYPE -> {
                val complianceHolder =
                    NewsContentViewHolder(
                        context,
                        ComplianceLastBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        ),
                        onClickLister
                    )
                return complianceHolder
            }

            ITEM_NEWS_NOTICE -> {
                val binding = ItemNewsNoticeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return NoticePermissionHolder(binding, onClickLister, "NewsDetails")

            }

            ITEM_PARAGRAPH_TYPE -> {
                return MoreContentHolder(
                    context,
                    ParagraphBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            ITEM_SMALL_TYPE_RECOMMEND -> {
                return RecommendNewsViewHolder(
                    context,
                    NewsItem3Binding.inflate(LayoutInflater.from(parent.context), parent, false),
                    onClickLister,
                    onFailLoadImage
                )
            }

            ITEM_NOR_POST_DEFAULT -> {
                return PostViewHolder(
                    context,
                    NorPostBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), parent, false
                    ),
                    onClickLister,
                    onFailLoadImage,
                    true
                )
            }

            ITEM_POST_DISCUSS_PARAGRAPH -> {
                return NewsDetailBodyViewHolder(
                    context,
                    PostDiscussBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    onClickLister
                )
            }

            ITEM_SHORTS_VIDEO_STYLE -> {
                val binding = ItemShortsVideoBinding.inflate(LayoutInflater.from(context), parent, false)
                return ShortsVideoViewHolder(context, binding, onFailLoadImage, onClickLister, "NewsDetail")
            }

            ITEM_HOT_NEWS_FOR_YOU -> {
                return NewsListHolder(
                    HeaderForyouBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onClickLister,
                    onFailLoadImage
                )
            }

            ITEM_FOR_KR_YOU -> {
                val binding = HeaderForyou2Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // fragment!! throws NullPointerException if the adapter was built with a null
                // fragment and a ForyouHeaderItem2 reaches the list.
                return ForYouHeaderHolder(
                    fragment!!,
                    binding,
                    onClickLister,
                    true
                )
            }
        }
        // Fallback for unmatched types. The full bind has no branch for type 0, so such a row is
        // left unbound.
        val paragraphBinding =
            ParagraphBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MoreContentHolder(context, paragraphBinding)
    }

    /**
     * Releases resources when a holder is recycled. Glide requests are cleared for recommendation
     * holders and for the large and small style holders. The two detail ad holders get adLoaded
     * cleared and their adView destroyed and nulled, so the next bind starts with no ad.
     * AdViewHolder and AdSlotViewHolder are not handled here; their full bind destroys the
     * previous adView instead.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is RecommendNewsViewHolder -> {
                try {
                    // Glide is taken from the application instance; any exception from clearing is
                    // printed and the recycle continues.
                    val application = NewsApplication.INSTANCE
                    Glide.with(application).clear(holder.binding.newsImage)
                    Glide.with(application).clear(holder.binding.newsImageTop)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is AdDetailNewsParagraphViewHolder -> {
                holder.adLoaded = false
                holder.adView?.destroy()
                holder.adView = null
            }

            is AdNativeDetailRecommendViewHolder -> {
                holder.adLoaded = false
                holder.adView?.destroy()
                holder.adView = null
            }

            is NewsSmallStyleViewHolder -> {
                holder.clearImages()
            }

            is PostViewHolder -> {
            }

            is LargeNewsViewHolder -> {
                holder.clearImages()
            }

        }
    }

    /**
     * Full bind. The branch is chosen by view type, and the model subtype is checked before the
     * data is used. In most branches the holder cast runs first, so a holder of the wrong class
     * throws even when the data check would skip the row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        when (getItemViewType(position)) {
            // The detail news-paragraph ad only registers its track view on bind; this method
            // loads no ad into it.
            ITEM_AD_DETAIL_NEWS_PARAGRAPH -> {
                val adHolder = holder as AdDetailNewsParagraphViewHolder
                trackedViews.add(adHolder.trackView)
            }

            ITEM_AD_DETAIL_RECOMMEND -> {
                val adHolder = holder as AdNativeDetailRecommendViewHolder
                trackedViews.add(adHolder.trackView)
            }

            // First destroys any ad left from a previous bind and hides the slot. It then shows a
            // placeholder unless AdHelper reports ads blocked, and asks AdHelper for a native feed
            // ad for this item's positionId, with FeedAdListener attached. A null result hides the
            // slot again.
            ITEM_AD_TYPE -> {
                val adHolder = holder as AdViewHolder
                if (data is ParagraphModel.AdItem) {
                    val tagId = data.positionId
                    adHolder.adView?.destroy()
                    adHolder.hide()

                    val adManager = AdHelper
                    if (!adManager.isAdBlocked()) {
                        adHolder.showPlaceholder()
                    }
                    adHolder.adView = adManager.loadNativeFeedAd(
                        adHolder.binding.layoutAd, tagId, FeedAdListener(adHolder)
                    )
                    if (adHolder.adView == null) {
                        adHolder.hide()
                    }
                }
            }

            // Same steps as ITEM_AD_TYPE, using loadNativeStreamAd and FeedAdCallback.
            ITEM_AD_SMALL_TYPE -> {
                val adHolder = holder as AdSlotViewHolder
                if (data is ParagraphModel.AdSmallItem) {
                    val tagId = data.positionId
                    adHolder.adView?.destroy()
                    adHolder.hide()

                    val adManager = AdHelper
                    if (!adManager.isAdBlocked()) {
                        adHolder.showPlaceholder()
                    }
                    adHolder.adView = adManager.loadNativeStreamAd(
                        adHolder.binding.layoutAd, tagId, FeedAdCallback(adHolder)
                    )
                    if (adHolder.adView == null) {
                        adHolder.hide()
                    }
                }
            }

            // With news present, the news layout replaces the default image and shows the first
            // two items with the current city and weather; an empty list shows only the default
            // image. Example: a single news item gives firstNews = news[0] and secondNews = null,
            // so the second cover gets null and tvTitle2 gets null text.
            ITEM_ADD_NEWS_DESK_WIDGET_TIP -> {
                if (data is ParagraphModel.AddNewsDeskWidgetTipModel) {
                    val widgetHolder = holder as WidgetTipViewHolder
                    val tempInfo = data.weatherInfo
                    val newsData = data.news

                    if (newsData.isNotEmpty()) {
                        widgetHolder.binding.layoutNews.root.visibility = View.VISIBLE
                        widgetHolder.binding.clDefImg.visibility = View.GONE
                        val firstNews = if (newsData.isNotEmpty()) newsData[0] else null
                        val secondNews =
                            if (newsData.size > 1) newsData[1] else null

                        val widgetBinding = widgetHolder.binding.layoutNews
                        widgetBinding.tvCity.text = LocationHelper.currentCityName()
                        // Without weather info, the icon and temperature are not set; without its
                        // main block, only the temperature and unit are skipped.
                        if (tempInfo != null) {
                            widgetBinding.ivWeather.setImageResource(
                                tempInfo.resId
                            )
                            val tempInfoMain = tempInfo.main
                            if (tempInfoMain != null) {
                                widgetBinding.tvTemp.text =
                                    tempInfoMain.tempDes
                                widgetBinding.tvTempUnit.text = WeatherConst.unit
                            }
                        }

                        loadNewsImages(widgetBinding.ivCover1, widgetBinding.coverLayout1, firstNews, null)

                        widgetBinding.tvTitle1.text = firstNews?.title

                        loadNewsImages(widgetBinding.ivCover2, widgetBinding.coverLayout2, secondNews, null)
                        widgetBinding.tvTitle2.text = secondNews?.title
                    } else {
                        widgetHolder.binding.layoutNews.root.visibility = View.GONE
                        widgetHolder.binding.clDefImg.visibility = View.VISIBLE
                    }
                }
            }

            // BlockHelper drops blocked news before display, and the title switches between the
            // AI-cited and related-news strings by isAiNews. A new NewsRelateAdapter is built on
            // every bind and filled before it is attached to the nested RecyclerView.
            ITEM_DETAIL_RELATE_NEWS -> {
                val relatedHolder = holder as ScrollTrackViewHolder
                if (data is ParagraphModel.RelatedNewsItem) {
                    val newsList = data.list
                    val isAiNews = data.isAiNews

                    val visibleNews =
                        newsList.filterNot { BlockHelper.isNewsBlocked(it) }
                    if (isAiNews) {
                        relatedHolder.binding.title.text =
                            relatedHolder.context.getString(R.string.App_AIWorkCited)
                    } else {
                        relatedHolder.binding.title.text =
                            relatedHolder.context.getString(R.string.App_Detail_Relate_News)
                    }

                    relatedHolder.binding.root.setTag("swipe_ignore_relate_news_tag")
                    val recyclerView = relatedHolder.binding.recyclerView
                    val relateNewsAdapter = NewsRelateAdapter(
                        relatedHolder.context,
                        relatedHolder.onFailLoadImage,
                        relatedHolder.onClickListener
                    )
                    relateNewsAdapter.newsList.clear()
                    relateNewsAdapter.newsList.addAll(visibleNews)
                    relateNewsAdapter.notifyDataSetChanged()
                    recyclerView.adapter = relateNewsAdapter
                }
            }

            ITEM_ELECTION_CANDIDATE_H2H -> {
                if (data is ParagraphModel.ElectionCandidateH2hModel) {
                    val electionHolder = holder as ElectionCandidateH2hHolder
                    electionHolder.bind(data.title, data.candidates)
                }
            }

            ITEM_HOT_COMMENT_NEWS_STYLE -> {
                val hotCommentHolder = holder as NewsItemHolder
                if (data is ParagraphModel.RecommendHotCommentNews) {
                    hotCommentHolder.bind2(data.news)
                }
            }

            // Blog and policy holders receive the adapter position along with the news.
            ITEM_KR_BLOG_NEWS_STYLE -> {
                val blogHolder = holder as LocalBlogViewHolder
                if (data is ParagraphModel.RecommendCommonNews) {
                    blogHolder.bind(position, data.news)
                }
            }

            ITEM_KR_XIN_CHAO_NEWS_STYLE -> {
                val policyHolder = holder as PolicyRecommendViewHolder
                if (data is ParagraphModel.RecommendCommonNews) {
                    policyHolder.bindNews(position, data.news)
                }
            }

            ITEM_COMICS_NEWS_STYLE -> {
                if (data is ParagraphModel.ComicsNewsItem) {
                    val comicsHolder = holder as LargeNewsViewHolder
                    comicsHolder.bind(data.news)
                }
            }

            // Uses orgImgUrl when it is non-empty and imgUrl otherwise. When that URL differs from
            // the holder's previous link, lastLoadState is set to -1 before the new link is
            // stored, and a null URL is stored as an empty string. Example: an empty orgImgUrl and
            // imgUrl a.jpg on a holder whose link was b.jpg gives imageLink a.jpg and
            // lastLoadState -1.
            ITEM_COMICS_FIRST_PARAGRAPH_TYPE -> {
                if (data is ParagraphModel.ComicsNewsParagraph) {
                    val comicsHolder = holder as NewsDetailViewHolder
                    val news = data.news
                    val image =
                        if (TextUtils.isEmpty(news.orgImgUrl)) news.imgUrl else news.orgImgUrl

                    if (comicsHolder.imageLink != image) {
                        comicsHolder.lastLoadState = -1
                    }
                    comicsHolder.imageLink = image ?: ""

                    setOnSingleClick(comicsHolder.binding.root, BigImageClickAction(comicsHolder))
                    comicsHolder.binding.tvTitle.text = news.title
                    comicsHolder.binding.tvTime.text =
                        news.getPublish(comicsHolder.binding.root.context)

                    // The like listener wraps this holder and is created anew on each bind.
                    comicsHolder.updateLikeShare(news, NewsLikeListener(comicsHolder))
                }

            }

            ITEM_NEWS_STYLE_NORMAL -> {
                val normalHolder = holder as NewsItemViewHolder

                if (data is ParagraphModel.RecommendCommonNews) {
                    normalHolder.bindNews(data.news, false)
                }

            }

            // Compact and small holders serve both RecommendCommonNews and NorPostItem, matching
            // the mode branches of getItemViewType.
            ITEM_NEWS_STYLE_COMPACT -> {
                val compactHolder = holder as NewsCardViewHolder
                if (data is ParagraphModel.RecommendCommonNews) {
                    compactHolder.bind5(data.news)
                } else if (data is ParagraphModel.NorPostItem) {
                    compactHolder.bind5(data.news)
                }

            }

            ITEM_NEWS_STYLE_SMALL -> {
                val smallHolder = holder as NewsDetailSmallViewHolder

                if (data is ParagraphModel.RecommendCommonNews) {
                    smallHolder.bind(data.news)
                } else if (data is ParagraphModel.NorPostItem) {
                    smallHolder.bind(data.news)
                }

            }

            // Snapshots the shared state first, then configures the holder in this order: media
            // reset if the web view changed, fullContent and webView, voice view, action view and
            // fonts (content base 17), paragraph, status, media, then click and touch listeners.
            // webViewChanged is cleared at the end, and the track view is added to trackedViews.
            ITEM_FIRST_PARAGRAPH_TYPE -> {
                val firstHolder = holder as ParagraphViewHolder
                if (data is ParagraphModel.FirstParagraph) {
                    val paragraph = data
                    val currentGear = fontGear
                    val currentWebView = webView
                    val currentWebViewChanged = webViewChanged
                    val currentAiStatusEnabled = aiStatusEnabled
                    // The reset happens only when setWebView ran since the first paragraph was
                    // last bound.
                    if (currentWebViewChanged) {
                        firstHolder.videoLoaded = false
                    }
                    firstHolder.binding.flyMediaContainer.setTag("swipe_ignore_image_web_container_tag")
                    // fullContent takes aiStatusEnabled before bindStatus, which receives the
                    // holder's fullContent.
                    firstHolder.fullContent = currentAiStatusEnabled
                    firstHolder.webView = currentWebView
                    val news = paragraph.news
                    // If voiceView is null, the container keeps whatever it had. Otherwise the
                    // container is emptied first, so binding the same holder again does not add
                    // the view twice; Android throws when a view that already has a parent is
                    // added.
                    firstHolder.voiceView?.run {
                        firstHolder.binding.voiceViewContainer.removeAllViews()
                        firstHolder.binding.voiceViewContainer.addView(this)
                    }
                    firstHolder.binding.actionView.bind(news, currentGear, firstHolder.onClickListener)
                    setFontGear(firstHolder.binding.newsContent, currentGear, 17)
                    firstHolder.binding.actionView.setTitleTextSize(currentGear)
                    firstHolder.bindParagraph(paragraph)
                    firstHolder.bindStatus(paragraph, firstHolder.fullContent)
                    firstHolder.bindMedia(news)
                    setOnSingleClick(
                        firstHolder.binding.coverImage,
                        FirstParagraphImageClickListener(news, firstHolder)
                    )
                    firstHolder.binding.root.setOnTouchListener(DetailTouchListener(firstHolder))
                    setOnSingleClick(
                        firstHolder.binding.playYoutubeVideo,
                        LinkClickAction(firstHolder, news)
                    )
                    setOnSingleClick(
                        firstHolder.binding.imageSource,
                        HtmlLinkClickAction(firstHolder, news)
                    )
                    webViewChanged = false
                    trackedViews.add(firstHolder.trackView)

                }
            }

            // Sets the title size, binds the news with fontGear and the holder's click listener,
            // and installs TouchListener on the root.
            ITEM_HTML_FIRST_PARAGRAPH_TYPE -> {
                val htmlFirstHolder = holder as ActionViewHolder
                if (data is ParagraphModel.HtmlFirstParagraph) {
                    val paragraph = data
                    val currentGear = fontGear
                    val news = paragraph.news
                    htmlFirstHolder.binding.root.setTitleTextSize(currentGear)
                    htmlFirstHolder.binding.root.bind(
                        news,
                        currentGear,
                        htmlFirstHolder.onClickListener
                    )
                    htmlFirstHolder.binding.root.setOnTouchListener(
                        TouchListener(htmlFirstHolder)
                    )
                }
            }

            // Resets the holder's ready flags and the adsVisible flag shared through NewsAdHolder,
            // then configures the web view and builds the page from HtmlTemplate. It wires the JS
            // bridge and the load, scroll and progress listeners, loads the HTML and schedules
            // HtmlLoadedAction. The flags are reset before loading, so callbacks from this page
            // start from false.
            ITEM_HTML_PARAGRAPH_TYPE -> {
                val htmlHolder = holder as NewsAdHolder
                if (data is ParagraphModel.HtmlParagraph) {
                    val paragraph = data
                    htmlHolder.binding.readSourceView.visibility = View.GONE
                    htmlHolder.newsId = paragraph.news.newsId
                    htmlHolder.pageReady.set(false)
                    htmlHolder.visibleReady.set(false)
                    htmlHolder.loadStarted.set(false)
                    // adsVisible is reached through the class, not the holder, so resetting it
                    // here affects every HTML paragraph holder.
                    NewsAdHolder.adsVisible.set(false)
                    // On API 28 and lower, the web view's layer type is set to LAYER_TYPE_NONE on
                    // each bind.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        htmlHolder.binding.webView.setLayerType(View.LAYER_TYPE_NONE, null)
                    }
                    // The default font size is set before configWebView and prepareWebView run.
                    htmlHolder.binding.webView.settings.defaultFontSize = 19
                    configWebView(htmlHolder.context, htmlHolder.binding.webView)
                    htmlHolder.applyFontSize()
                    // The body text is fullContent, then content, then an empty string when both
                    // are null.
                    val content = paragraph.news.fullContent ?: paragraph.news.content ?: ""

                    val html = HtmlTemplate.html
                    // When HtmlTemplate.html is null, this bind loads nothing, because mHtml is
                    // then null and the method returns below. The page appears only if the row is
                    // bound again after the template has loaded.
                    if (TextUtils.isEmpty(html)) {
                        // The page template is not loaded yet; fetch it in the background.
                        CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
                            HtmlTemplate.load()
                        }
                    }
                    val imagePlaceholderUrl =
                        NewsAdHolder.getPlaceholderUri(htmlHolder.context)
                    // Builds the page in this order: {PAGE_TITLE} becomes the app name,
                    // {PLACEHOLDER} the placeholder URI, YouTube iframes in the body become styled
                    // links, and {CONTENT} takes the body. Last, every <img src="" in the whole
                    // page, body included, gets the placeholder URI.
                    val mHtml = html?.replace(
                        "{PAGE_TITLE}", NewsApplication.getContext().getString(R.string.App_Name)
                    )?.replace(
                        "{PLACEHOLDER}",
                        NewsAdHolder.getPlaceholderUri(htmlHolder.context)
                    )?.let { template ->
                        // Embedded YouTube iframes are replaced by a play link.
                        val youtubeRegex = Regex(
                            "<iframe\\s+.*?src=\"([^\"]*youtube[^\"]*)\".*?>\\s*</iframe>",
                            RegexOption.IGNORE_CASE
                        )
                        val playText = htmlHolder.context.getString(R.string.App_Youtube_Play)
                        val backgroundColor = htmlHolder.context.colorToHex(R.color.c5)
                        val textColor = htmlHolder.context.colorToHex(R.color.t1)
                        val accentColor = htmlHolder.context.colorToHex(R.color.c1)
                        var youtubeUrl: String? = null
                        // Each match keeps its src from group 1 as the link target. Example: an
                        // iframe whose src contains youtube becomes an anchor to that src, with
                        // 12px padding, a c5 background, t1 text, a c1 border and the
                        // App_Youtube_Play text. The regex has no DOTALL option, so an iframe
                        // whose tag spans a line break is not matched and stays in the body.
                        val bodyContent = youtubeRegex.replace(content) { match ->
                            youtubeUrl = match.groupValues[1]
                            "<a href=\"$youtubeUrl\" style=\"display:block;padding:12px;" +
                                "background-color:$backgroundColor;color:$textColor;" +
                                "border:1px solid $accentColor;\">$playText</a>"
                        }
                        template.replace("{CONTENT}", bodyContent)
                    }?.replace(
                        "<img src=\"\"", "<img src=\"$imagePlaceholderUrl\""
                    )
                    // With no template there is no page, so the bridge, the listeners and the load
                    // are all skipped for this bind.
                    if (mHtml == null) {
                        return
                    }
                    // Page scripts reach HtmlJsBridge under the name Android, keyed to this
                    // holder's newsId.
                    htmlHolder.binding.webView.addJavascriptInterface(
                        HtmlJsBridge(htmlHolder.context, htmlHolder.newsId),
                        "Android"
                    )
                    // The load listener wraps this holder in AdBridgeCallback.
                    htmlHolder.binding.webView.setLoadListener(AdBridgeCallback(htmlHolder))
                    // The scroll listener from an earlier bind is removed before a new
                    // ScrollListener is registered, so a rebound holder keeps a single scroll
                    // callback on its view tree observer.
                    htmlHolder.bridge?.let {
                        htmlHolder.binding.webView.viewTreeObserver.removeOnScrollChangedListener(
                            it
                        )
                    }
                    htmlHolder.bridge = ScrollListener(htmlHolder)
                    htmlHolder.binding.webView.viewTreeObserver.addOnScrollChangedListener(
                        htmlHolder.bridge
                    )
                    // firstProgress belongs to this bind, so pageReady is set once, at the first
                    // progress report of 100 or more.
                    var firstProgress = true
                    htmlHolder.binding.webView.setProgressListener { newProgress ->
                        if (firstProgress && newProgress >= 100) {
                            firstProgress = false
                            htmlHolder.pageReady.set(true)
                        }
                    }

                    // With a null base URL the WebView uses about:blank as the page origin; the
                    // HTML is passed as UTF-8 text/html.
                    htmlHolder.binding.webView.loadDataWithBaseURL(
                        null, mHtml, "text/html", "UTF-8", null
                    )
                    val onLoaded = HtmlLoadedAction(htmlHolder)
                    // HtmlLoadedAction runs on the main thread after a 1 ms delay in the
                    // activity's lifecycleScope. It therefore runs after this bind returns, and is
                    // cancelled if that lifecycle is destroyed first.
                    htmlHolder.context.lifecycleScope.launch(Dispatchers.Main) {
                        delay(1L)
                        onLoaded()
                    }
                }
            }

            // Assigns an image index the first time a position is bound and sets the holder's
            // state to -1 when the URL changed. The index also goes to the click listener.
            ITEM_NEWS_IMAGE_TYPE -> {
                val imageHolder = holder as ImageViewHolder
                if (data is ParagraphModel.NewsImageParagraph) {
                    if (imageIndexMap.get(position) == null) {
                        val index = ++imageIndexCounter
                        imageIndexMap.put(position, index)
                    }

                    val imageUrl = data.imageUrl
                    // The map entry exists at this point, because it was added just above when
                    // missing.
                    val bindIndex: Int = imageIndexMap.get(position)
                    val newsId = data.news.newsId

                    if (imageHolder.url != imageUrl) {
                        imageHolder.state = -1
                    }
                    imageHolder.url = imageUrl ?: ""
                    imageHolder.imageIndex = bindIndex
                    imageHolder.lastLoadId = newsId
                    setOnSingleClick(imageHolder.binding.root, ImageClickListener(imageHolder, bindIndex))

                    trackedViews.add(imageHolder.trackView)
                }

            }

            // Configures the last paragraph in this order: content and source-link visibility,
            // decided by the post-discuss flag, content emptiness, link emptiness and the
            // compliance flag; then tags through a coroutine on Dispatchers.IO; then like/share;
            // then the AI statement text and visibility; and finally the click and touch
            // listeners.
            ITEM_LAST_PARAGRAPH_TYPE -> {
                val lastHolder = holder as LikeShareHolder
                if (data is ParagraphModel.NewsLastParagraph) {
                    val news = data.news
                    // The adapter position at bind time, as a string, is what both OriginLinkClick
                    // listeners receive.
                    val positionId = position.toString()
                    val content = data.paragraph
                    val currentGear = fontGear
                    lastHolder.bound = data.compliance
                    // Post-discuss news hides both the more-content text and the source link and
                    // skips setContent.
                    if (news.isNewsPostDiscuss) {
                        lastHolder.binding.moreContent.visibility = View.GONE
                        lastHolder.binding.actionSource.visibility = View.GONE
                    } else {
                        if (TextUtils.isEmpty(content)) {
                            lastHolder.binding.moreContent.visibility = View.GONE
                        } else {
                            lastHolder.binding.moreContent.visibility = View.VISIBLE
                            applyNewsStyle(lastHolder.binding.moreContent, news)

                        }
                        lastHolder.setContent(content, currentGear)

                        // An empty link hides the enhanced button and leaves the plain link
                        // invisible but still taking space. A link with bound false shows the
                        // enhanced button, and bound true shows the plain link underlined.
                        // Example: compliance true with a non-empty link gives actionSource
                        // VISIBLE with UNDERLINE_TEXT_FLAG added to its paint flags.
                        if (news.linkUrlEmpty()) {
                            lastHolder.binding.actionSourceEnhance.visibility = View.GONE
                            lastHolder.binding.actionSource.visibility = View.INVISIBLE
                        } else {
                            if (!lastHolder.bound) {
                                lastHolder.binding.actionSourceEnhance.visibility = View.VISIBLE
                                lastHolder.binding.actionSource.visibility = View.INVISIBLE
                            } else {
                                lastHolder.binding.actionSourceEnhance.visibility = View.GONE
                                lastHolder.binding.actionSource.paintFlags =
                                    lastHolder.binding.actionSource.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                lastHolder.binding.actionSource.visibility = View.VISIBLE
                            }
                        }
                    }

                    // The FlexboxLayoutManager is set before the coroutine starts, so the tag list
                    // already has a layout manager whatever the coroutine does.
                    lastHolder.binding.tags.layoutManager =
                        FlexboxLayoutManager(lastHolder.binding.root.context)
                    // NewsLastParagraphBindCoroutine runs with this coroutine's scope on
                    // Dispatchers.IO inside the activity's lifecycleScope, so it is cancelled if
                    // that lifecycle is destroyed.
                    lastHolder.context.lifecycleScope.launch(Dispatchers.IO) {
                        NewsLastParagraphBindCoroutine(news, lastHolder).invoke(this)
                    }
                    lastHolder.updateLikeShare(news, LikeListener(lastHolder))

                    // AI news hides actionSource whatever the source-link branch above decided;
                    // actionSourceEnhance is left as that branch set it.
                    if (news.isAiNews) {
                        lastHolder.binding.aiNewsStatement.visibility = View.VISIBLE
                        lastHolder.binding.actionSource.visibility = View.GONE
                    } else {
                        lastHolder.binding.aiNewsStatement.visibility = View.GONE
                    }
                    // Underlines the App_AIGC_click text where it first occurs inside
                    // App_AIGC_dis. Example: with click text terms (length 5) and description See
                    // terms here, the span covers indices 4 to 9, end exclusive. If the click text
                    // is not found, no span is set and the statement keeps its earlier text.
                    val aiNewsTagStr = lastHolder.context.getString(R.string.App_AIGC_click)
                    val aiNewsDescStr =
                        lastHolder.context.getString(R.string.App_AIGC_dis, aiNewsTagStr)

                    val spannableString2 = SpannableString(aiNewsDescStr)

                    val aiNewsTagStrIndexFirst = aiNewsDescStr.indexOf(aiNewsTagStr)
                    if (aiNewsTagStrIndexFirst != -1) {
                        val aiNewsTagStrIndexLast = aiNewsTagStrIndexFirst + aiNewsTagStr.length
                        spannableString2.setSpan(
                            UnderlineSpan(), aiNewsTagStrIndexFirst,
                            aiNewsTagStrIndexLast,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        lastHolder.binding.aiNewsStatement.text = spannableString2
                    }

                    setOnSingleClick(lastHolder.binding.actionSource, OriginLinkClick(lastHolder, positionId))
                    setOnSingleClick(
                        lastHolder.binding.actionSourceEnhance,
                        OriginLinkClick(lastHolder, positionId)
                    )
                    lastHolder.binding.root.setOnTouchListener(LastParagraphTouchListener(lastHolder))
                    setOnSingleClick(lastHolder.binding.aiNewsStatement, PrivacyClick(lastHolder))
                }
            }

            // Compliance variant of the last paragraph. Content is set and styled only when
            // non-empty, and tags load through ComplianceTagsLoader on Dispatchers.IO. The
            // read-source view gets an unlock action when the keyguard is locked and a source-link
            // action otherwise.
            ITEM_COMPLIANCE_LAST_PARAGRAPH_TYPE -> {
                val complianceHolder = holder as NewsContentViewHolder
                if (data is ParagraphModel.NewsComplianceDisplayLastParagraph) {
                    val news = data.news
                    val content = data.paragraph
                    val currentGear = fontGear
                    // Empty content hides moreContent and skips bindContent.
                    if (TextUtils.isEmpty(content)) {
                        complianceHolder.binding.moreContent.visibility = View.GONE
                    } else {
                        complianceHolder.binding.moreContent.visibility = View.VISIBLE
                        complianceHolder.binding.moreContent.text = content
                        applyNewsStyle(complianceHolder.binding.moreContent, news)
                        complianceHolder.bindContent(content, currentGear)
                    }
                    complianceHolder.binding.tags.layoutManager =
                        FlexboxLayoutManager(complianceHolder.binding.root.context)
                    complianceHolder.context.lifecycleScope.launch(Dispatchers.IO) {
                        ComplianceTagsLoader(news, complianceHolder).load()
                    }
                    // This row uses DetailLikeListener where the plain last paragraph uses
                    // LikeListener.
                    complianceHolder.updateLikeShare(news, DetailLikeListener(complianceHolder))

                    if (news.isAiNews) {
                        complianceHolder.binding.aiNewsStatement.visibility = View.VISIBLE
                    } else {
                        complianceHolder.binding.aiNewsStatement.visibility = View.GONE
                    }
                    val aiNewsTagStr = complianceHolder.context.getString(R.string.App_AIGC_click)
                    val aiNewsDescStr =
                        complianceHolder.context.getString(R.string.App_AIGC_dis, aiNewsTagStr)
                    val spannableString2 = SpannableString(aiNewsDescStr)
                    val aiNewsTagStrIndexFirst = aiNewsDescStr.indexOf(aiNewsTagStr)
                    if (aiNewsTagStrIndexFirst != -1) {
                        val aiNewsTagStrIndexLast = aiNewsTagStrIndexFirst + aiNewsTagStr.length
                        spannableString2.setSpan(
                            UnderlineSpan(), aiNewsTagStrIndexFirst,
                            aiNewsTagStrIndexLast,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        complianceHolder.binding.aiNewsStatement.text = spannableString2
                    }
                    // Only KeyguardUtils.isLocked decides here; unlike the ai_native_status_change
                    // payloads, LockScreenState is not checked. Exactly one of the two actions is
                    // passed, with the other as null.
                    val keyguardManager = complianceHolder.context.getSystemService(
                        Context.KEYGUARD_SERVICE
                    ) as KeyguardManager
                    if (KeyguardUtils.isLocked(keyguardManager)) {
                        complianceHolder.binding.readSourceView.bindReadAction(
                            news, null, UnlockAdAction(complianceHolder, news)
                        )
                    } else {
                        complianceHolder.binding.readSourceView.bindReadAction(
                            news, SourceLinkClickAction(complianceHolder, news), null
                        )
                    }

                    complianceHolder.binding.root.setOnTouchListener(FocusClearTouchListener(complianceHolder))
                    setOnSingleClick(
                        complianceHolder.binding.aiNewsStatement,
                        PrivacyTermsClickAction(complianceHolder)
                    )
                }
            }

            // The notice row only wires its clicks and shows no item data.
            ITEM_NEWS_NOTICE -> {
                val noticeHolder = holder as NoticePermissionHolder
                if (data is ParagraphModel.RecommendNewsNotice) {
                    noticeHolder.bindClicks()
                }
            }

            // Styles the paragraph text for this news, renders it with fontGear and installs
            // FocusClearListener on the root.
            ITEM_PARAGRAPH_TYPE -> {
                val paragraphHolder = holder as MoreContentHolder
                if (data is ParagraphModel.NewsParagraph) {
                    val news = data.news
                    val paragraphHtml = data.paragraph
                    val currentFontGear = fontGear
                    applyNewsStyle(paragraphHolder.binding.moreContent, news)
                    paragraphHolder.setContent(paragraphHtml, currentFontGear)
                    paragraphHolder.binding.root.setOnTouchListener(FocusClearListener(paragraphHolder))
                }
            }

            // Fills in the title, source icon and name, publish time, status, image and click
            // listener. bindNewsImage gets the holder's onFailLoadImage, and onViewRecycled later
            // clears both image views.
            ITEM_SMALL_TYPE_RECOMMEND -> {
                val recommendHolder = holder as RecommendNewsViewHolder
                if (data is ParagraphModel.RecommendNews) {
                    val news = data.news
                    val hideLine = data.hideLine

                    recommendHolder.binding.newsTitle.text = news.title
                    recommendHolder.binding.sourceIcon.bindNews(
                        news, recommendHolder.activity,
                        recommendHolder.binding.sourceName
                    )
                    recommendHolder.binding.publishTime.text = news.getPublish(recommendHolder.activity)
                    recommendHolder.bindStatus(news, hideLine)

                    bindNewsImage(
                        news, recommendHolder.binding, recommendHolder.onFailLoadImage
                    )

                    setOnSingleClick(
                        recommendHolder.binding.root,
                        RecommendNewsClickListener(news, recommendHolder, hideLine)
                    )
                }
            }

            // onCreateViewHolder makes a PostViewHolder for this type, which is bound with the
            // position and true.
            ITEM_NOR_POST_DEFAULT -> {
                if (data is ParagraphModel.NorPostItem) {
                    if (holder is PostViewHolder) {
                        holder.bind(
                            position, data.news, true
                        )
                    } else if (holder is NewsSmallStyleViewHolder) {
                        holder.bind(data.news)
                    } else if (holder is NewsCompactStyleViewHolder) {
                        holder.bind5(data.news)
                    }
                }
            }

            // Uses the stored aiStatusEnabled; the Boolean payload path uses the payload's value
            // instead.
            ITEM_POST_DISCUSS_PARAGRAPH -> {
                val discussHolder = holder as NewsDetailBodyViewHolder
                if (data is ParagraphModel.PostDiscussItem) {
                    discussHolder.bindNews(data.news, fontGear, aiStatusEnabled)
                }
            }

            // A null list gives an empty shorts row. As with related news, a new
            // ShortsVideoAdapter is built on every bind, filled with unblocked items and attached,
            // using the holder's own listeners and source.
            ITEM_SHORTS_VIDEO_STYLE -> {
                if (data is ParagraphModel.ShortsVideoItem) {
                    val shortsHolder = holder as ShortsVideoViewHolder
                    val videoList = data.list?.filterNot { BlockHelper.isNewsBlocked(it) }
                    shortsHolder.binding.tvTitle.text =
                        shortsHolder.context.getString(R.string.App_News_Interested)
                    shortsHolder.binding.root.setTag("swipe_ignore_shorts_video_tag")
                    val recyclerView = shortsHolder.binding.recyclerView
                    val shortsAdapter = ShortsVideoAdapter(
                        shortsHolder.context,
                        shortsHolder.onFailLoadImage,
                        shortsHolder.onClickLister,
                        shortsHolder.source
                    )
                    shortsAdapter.newsList.clear()
                    shortsAdapter.newsList.addAll(videoList ?: emptyList())
                    shortsAdapter.notifyDataSetChanged()
                    recyclerView.adapter = shortsAdapter
                }

            }

            // The for-you headers pass their lists straight to the holder and bind nothing else.
            ITEM_HOT_NEWS_FOR_YOU -> {
                val hotNewsHolder = holder as NewsListHolder
                if (data is ParagraphModel.HotNewsItem) {
                    hotNewsHolder.setNewsList(true, data.list)

                }
            }

            ITEM_FOR_KR_YOU -> {
                val headerHolder = holder as ForYouHeaderHolder
                if (data is ParagraphModel.ForyouHeaderItem2) {
                    headerHolder.submitMediaList(data.list)
                }
            }
        }

    }
}
