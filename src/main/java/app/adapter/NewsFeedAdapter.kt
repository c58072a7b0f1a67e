/*
 * Turns a list of NewsModel rows into one RecyclerView feed that mixes news, posts, ads, weather,
 * trends, election and local-service rows. getItemViewType maps each model subtype to a layout
 * resource id, and for plain news and posts it also looks at the stored browser mode and
 * compactMode. onCreateViewHolder turns that id into a matching holder, either through a generated
 * binding or by looking up each required child and throwing when one is absent. onBindViewHolder
 * then casts the holder to the type that model expects and fills it, while the payload overload
 * does lighter updates and falls back to the full bind when no payload is given. Ad holders
 * register their destroyAction in callbacks when they are created, and onViewRecycled clears
 * images or destroys ads as holders leave the screen.
 */
package app.adapter

import android.content.Context
import com.blankj.utilcode.util.SizeUtils
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.ForyouTopTrendsEmptyEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.home.news.DailyTrendsFragment
import com.telrenia.android.localnews.ui.home.news.TimeTrendsFragment
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.telrenia.android.localnews.widget.ElectionCartogramView
import com.telrenia.android.localnews.widget.HRecyclerView
import com.telrenia.android.localnews.widget.ItemLocalTopNewsSmallView
import com.telrenia.android.localnews.widget.ItemLocalTopNewsViewBig
import com.tencent.mmkv.MMKV
import app.newsfeed.AdSlotViewHolder
import app.newsfeed.AdViewHolder
import app.newsfeed.BannerAdListener
import app.newsfeed.NewsBindingViewHolder
import app.newsfeed.ClickableHolder
import app.newsfeed.BottomItemHolder
import app.newsfeed.ClickableNewsViewHolder
import app.newsfeed.NewsBannerHolder
import app.newsfeed.ElectionBannerClick
import app.newsfeed.ElectionContentViewHolder
import app.newsfeed.EmptyViewHolder
import app.newsfeed.ForYouHeaderHolder
import app.newsfeed.HotKeyHolder
import app.newsfeed.LargeNewsViewHolder
import app.newsfeed.LocalContentTagViewHolder
import app.newsfeed.SourceClickListener
import app.newsfeed.NewsClickListener2
import app.newsfeed.NewsItemHolder
import app.newsfeed.NewsItemViewHolder
import app.newsfeed.NewsListHolder
import app.newsfeed.NewsPagerAdapter
import app.newsfeed.NewsViewHolder
import app.newsfeed.NewsCompactStyleViewHolder
import app.newsfeed.PostViewHolder
import app.newsfeed.ShortsVideoViewHolder
import app.newsfeed.SimpleViewHolder
import app.newsfeed.NewsSmallStyleViewHolder
import app.newsfeed.TopNewsViewHolder
import app.newsfeed.TrendsViewHolder
import app.support.Analytics
import app.support.AppLogger
import app.support.BlockHelper
import app.support.DateFormatter
import app.support.loadImage
import app.support.setSafeClickListener
import app.city.CityLocator
import com.bumptech.glide.Glide
import app.follow.SourceViewHolder
import app.newsdetail.NoticePermissionHolder
import app.analytics.ClickType
import ad.AdHelper
import evranix.EventBusCore
import evranix.EventBusProvider
import app.dispatch.BottomSheetClickListener
import app.election.ElectionCandidateDetailHolder
import app.election.ElectionCandidateH2hHolder
import app.election.ElectionCandidateSummaryHolder
import app.election.ElectionDiscussHolder
import app.election.ElectionScheduleBottomHolder
import app.election.ElectionScheduleCardClick
import app.election.ElectionScheduleHolder
import app.election.ElectionScheduleItemClick
import app.election.ElectionScheduleTodayClick
import app.election.ElectionScheduleTodayHolder
import app.election.ElectionVoteResultHolder
import localnews.viewholder.HeaderViewHolder
import localnews.viewholder.LoadStateViewHolder
import localnews.viewholder.LocalBlogViewHolder
import localnews.viewholder.NoNewsViewHolder
import localnews.viewholder.SectionViewHolder
import localnews.viewholder.ManageCitiesClickAction
import localnews.viewholder.PolicyRecommendViewHolder
import localnews.viewholder.ClickDispatcher
import app.databinding.AdNormalBinding
import app.databinding.AdSmallBinding
import app.databinding.ItemBottomCommonBinding
import app.databinding.ItemBottomElectionScheduleBinding
import app.databinding.ItemBottomMoreBinding
import app.databinding.ItemElectionBannerBinding
import app.databinding.ItemElectionCandidateDetailBinding
import app.databinding.ItemElectionCandidateH2hBinding
import app.databinding.ItemElectionCandidateSummaryBinding
import app.databinding.ItemElectionDiscussBinding
import app.databinding.ItemElectionSchedule2Binding
import app.databinding.ItemElectionScheduleBinding
import app.databinding.ItemElectionScheduleTodayBinding
import app.databinding.ItemElectionVoteResultBinding
import app.databinding.ItemFollowMediasHeaderBinding
import app.databinding.ItemForyouLableBinding
import app.databinding.ItemForyouLocationBinding
import app.databinding.ItemHotCommentNewsBinding
import app.databinding.ItemKrBlogRecommendBinding
import app.databinding.KrPolicyBinding
import app.databinding.ItemLocalContentListBinding
import app.databinding.ItemLocalContentTagInfoBinding
import app.databinding.ItemLocalTopNewsBinding
import app.databinding.ItemNewsComicsBinding
import app.databinding.HotSearchBinding
import app.databinding.ItemNewsNoticeBinding
import app.databinding.NewsStyleCompactBinding
import app.databinding.ItemNewsStyleDefaultBinding
import app.databinding.SmallNewsBinding
import app.databinding.NewsItem3Binding
import app.databinding.NorPostBinding
import app.databinding.ItemSectionHeaderBinding
import app.databinding.ItemShortsVideoBinding
import app.databinding.LocalHeaderBinding
import app.databinding.LocalHintMoreCityBinding
import app.databinding.NewsForyouTrendsBinding
import app.databinding.HeaderForyou2Binding
import app.databinding.HeaderForyouBinding
import app.databinding.NewsHeaderWeatherBinding
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Binds a mixed feed of NewsModel rows. Each row's view type is a layout resource id, so
 * getItemViewType and onCreateViewHolder must agree on every id. When both modes are at their
 * default (browser mode 1, compactMode false), a CommonNewsItem gets item_news_style_small and
 * therefore a NewsSmallStyleViewHolder. `fragment` may be null only while no ForyouHeaderItem2 or
 * ForyouTrendsItem is shown, because those holders are built with fragment!!.
 */
class NewsFeedAdapter(
    val context: Context,
    val onClickListener: (View, Any, ClickType) -> Unit,
    val onFailLoadImage: (View, Any, ClickType) -> Unit,
    val fragment: Fragment? = null,
    val from: String = "",
) : ListAdapter<NewsModel, RecyclerView.ViewHolder>(NewsDiffCallback()) {

    companion object {
        // Payloads of partial rebinds: any non-empty payload refreshes the row's counts.
        const val FEED_LIKE_UPDATE = "like_update"
        const val FEED_DISLIKE_UPDATE = "dislike_update"
        const val FEED_SHARE_UPDATE = "share_update"
        const val FEED_RELATE_UPDATE = "relate_update"
        const val FEED_COMMENT_UPDATE = "comment_update"
    }

    /**
     * Reads currentList, which ListAdapter replaces only once a submitted list's diff has been
     * applied on its background thread. An empty submission, such as the one refresh makes, is
     * applied at once, so isEmpty is true right after refresh returns.
     */
    val isEmpty: Boolean
        get() = currentList.isEmpty()

    /**
     * Holds the destroyAction of every AdViewHolder and AdSlotViewHolder that onCreateViewHolder
     * builds. This adapter only appends to it, so the list grows by one entry for each ad holder
     * the RecyclerView creates, and it keeps holders that were created but never recycled.
     */
    var callbacks = arrayListOf<() -> Unit>()

    /**
     * Read at bind time. AdItem rows load a native ad only while it is true, and AdSmallItem rows
     * pass it to loadAd. Changing it affects only rows bound afterwards; rows already on screen
     * keep their state until they are rebound.
     */
    var adEnabled = false
    /**
     * Passed, together with the item's list, to NewsListHolder.setNewsList each time a
     * ForyouHeaderItem row is fully bound.
     */
    var foryouFlag = false
    /**
     * When true, CommonNewsItem and SearchNewsItem rows take the small layout whatever the stored
     * browser mode is. NorPostItem rows ignore it. Because it changes view types, rows that are
     * already bound keep their old layout until getItemViewType is asked again for them.
     */
    var compactMode = false
    /**
     * Used only together with a non-empty searchKeyword, as the third argument of the
     * keyword-aware bind of the default and compact news holders.
     */
    var lastKeyword: String = ""
    /**
     * A non-empty value switches NewsItemViewHolder and NewsCompactStyleViewHolder to their
     * keyword bind overloads. The small style holder and post rows never receive it. Example:
     * searchKeyword "rain" with lastKeyword "" calls bind(news, "rain", "").
     */
    var searchKeyword: String = ""

    /** Cleared while the feed's page is paused. */
    var canShowVideo = true

    /**
     * ListAdapter applies an empty list without running a diff, so the rows disappear at once. The
     * scroll to position 0 then makes the next submitted list start from the top instead of the
     * old scroll offset.
     */
    fun refresh(list: RecyclerView) { submitList(arrayListOf()); list.scrollToPosition(0) }

    /**
     * Runs the callbacks in the order they were added, which for ad holders means their
     * destroyAction. The list is not cleared afterwards, so a second call runs every entry again,
     * including actions that onViewRecycled has already invoked.
     */
    fun runCallbacks() {
        callbacks.forEach { cb ->
            cb.invoke()
        }
    }

    /**
     * Returns a layout resource id, which doubles as the view type that onCreateViewHolder
     * switches on. A model subtype with no case here yields 0; onCreateViewHolder's else branch
     * builds a NewsItemViewHolder for it, and the full bind has no case for such a model, so that
     * row stays as inflated.
     */
    override fun getItemViewType(position: Int): Int {
        // The mode is read from the default MMKV store under browser_mode_key_jp on every call. It
        // defaults to 1 when the key is absent or the read throws, including when a null default
        // store meets the !! operator.
        val browserMode = try {
            MMKV.defaultMMKV()!!.decodeInt("browser_mode_key_jp", 1)
        } catch (e: Exception) {
            e.toString()
            1
        }
        return when (val item = getItem(position)) {
            is NewsModel.CommonNewsItem, is NewsModel.SearchNewsItem -> {
                // Example: with compactMode false, mode 1 gives the small layout. Mode 2 gives the
                // compact layout even when the news has a cover. Mode 3 gives the default layout
                // with a cover and the compact layout without one.
                if (compactMode || browserMode == 1) {
                    R.layout.item_news_style_small
                } else if (browserMode != 2 && item.news.hasCover()) {
                    R.layout.item_news_style_default
                } else {
                    R.layout.item_news_style_compact
                }
            }
            is NewsModel.HotCommentNewsItem -> R.layout.item_hot_comment_news
            is NewsModel.HintNoticeItem -> R.layout.item_news_notice
            is NewsModel.AdItem -> R.layout.item_ad_style_normal
            is NewsModel.AdSmallItem -> R.layout.item_ad_style_small
            is NewsModel.ForyouHeaderItem -> R.layout.news_header_foryou
            is NewsModel.ForyouHeaderItem2 -> R.layout.news_header_foryou_2
            is NewsModel.ForyouTrendsItem -> R.layout.news_foryou_trends
            is NewsModel.ForyouElectionBannerItem -> R.layout.item_election_banner
            is NewsModel.BottomItem -> R.layout.item_bottom_common
            is NewsModel.BottomMoreItem -> R.layout.item_bottom_more
            is NewsModel.FollowMediaItem -> R.layout.item_follow_medias_header
            is NewsModel.WeatherHeaderItem -> R.layout.news_header_weather
            is NewsModel.LocalHeaderItem -> R.layout.local_header
            is NewsModel.ExpandItem -> R.layout.item_local_expand
            is NewsModel.ForyouLocationItem -> R.layout.item_foryou_location
            is NewsModel.LableItem -> R.layout.item_foryou_lable
            is NewsModel.HotSearchTermItem -> R.layout.item_news_hot_key_holder
            is NewsModel.ElectionScheduleItem -> R.layout.item_election_schedule
            is NewsModel.ForyouElectionScheduleItem -> R.layout.item_election_schedule_today
            is NewsModel.LocalKrBlogRecommend -> R.layout.item_kr_blog_recommend
            is NewsModel.KrPolicyRecommend -> R.layout.item_kr_policy_recommend
            is NewsModel.ShortsVideoItem -> R.layout.item_shorts_video
            is NewsModel.ElectionScheduleBottomItem -> R.layout.item_bottom_election_schedule
            is NewsModel.ElectionCandidateSummary -> R.layout.item_election_candidate_summary
            is NewsModel.ElectionCandidateH2hModel -> R.layout.item_election_candidate_h2h
            is NewsModel.ElectionVoteResultModel -> R.layout.layout_election_cartogram
            is NewsModel.ElectionSingleCandidateItem -> R.layout.item_election_candidate_detail
            is NewsModel.ElectionDiscussItem -> R.layout.item_election_discuss
            is NewsModel.NorPostItem -> {
                // Posts follow only the browser mode and ignore compactMode and covers: 1 gives
                // the small layout, 2 the compact layout, and anything else the post default
                // layout. Their holder type therefore varies, which is why both bind overloads
                // switch on the holder for NorPostItem.
                when (browserMode) {
                    1 -> R.layout.item_news_style_small
                    2 -> R.layout.item_news_style_compact
                    else -> R.layout.item_nor_post_default
                }
            }
            is NewsModel.LocalHintMoreCityItem -> R.layout.local_hint_more_city
            is NewsModel.LocalTopHeaderItem -> R.layout.item_local_top_news
            is NewsModel.CommonSmallItem -> R.layout.item_news_stylel_normal
            is NewsModel.LocalContentTagItem -> R.layout.item_local_content_list
            is NewsModel.LocalContentTagInfoItem -> R.layout.item_local_content_tag_info
            is NewsModel.SectionHeader -> R.layout.item_section_header
            is NewsModel.ComicsItem -> R.layout.item_news_comics
            is NewsModel.HintHeadItem -> R.layout.empty
            else -> 0
        }
    }

    /**
     * Releases per-row resources when a holder moves to the recycled pool. It clears images of
     * image-heavy holders and destroys ads. Only the first matching branch runs.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Holders of types not listed here, such as election, weather or trends rows, get only the
        // default recycling from the superclass call.
        if (holder is NewsItemViewHolder) {
            holder.reloadImages()
        } else if (holder is NewsSmallStyleViewHolder) {
            holder.clearImages()
        } else if (holder is NewsItemHolder) {
            // Clears the five header images and names of the hot-comment layout. Glide.with on the
            // application context uses the application-scoped request manager, so the clear does
            // not depend on any activity's state. An exception is only printed, so recycling
            // carries on.
            try {
                Glide.with(NewsApplication.appContext)
                    .clear(holder.binding.ivHeader1)
                holder.binding.tvHeader1.text = ""
                Glide.with(NewsApplication.appContext)
                    .clear(holder.binding.ivHeader2)
                holder.binding.tvHeader2.text = ""
                Glide.with(NewsApplication.appContext)
                    .clear(holder.binding.ivHeader3)
                holder.binding.tvHeader3.text = ""
                Glide.with(NewsApplication.appContext)
                    .clear(holder.binding.ivHeader4)
                holder.binding.tvHeader4.text = ""
                Glide.with(NewsApplication.appContext)
                    .clear(holder.binding.ivHeader5)
                holder.binding.tvHeader5.text = ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (holder is AdViewHolder) {
            // Destroys the ad this holder shows. The same destroyAction stays in callbacks, so
            // runCallbacks may invoke it again later.
            holder.destroyAction.invoke()
        } else if (holder is TopNewsViewHolder) {
            // Clears the images of the big top-news view and the two small ones. Exceptions are
            // printed and swallowed, as in the hot-comment branch.
            try {
                Glide.with(NewsApplication.appContext)
                    .clear(holder.binding.topViewBig.getTopNewsImage())
                Glide.with(NewsApplication.appContext)
                    .clear(holder.binding.topViewSmall2.getTopNewsImage())
                Glide.with(NewsApplication.appContext)
                    .clear(holder.binding.topViewSmall3.getTopNewsImage())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (holder is LargeNewsViewHolder) {
            holder.clearImages()
        }
    }

    /**
     * Builds the holder for a view type that getItemViewType produced. Most branches inflate a
     * generated binding. The hand-written branches look up each required child by id in a fixed
     * order and keep the id being checked in missingId. On the first absent child they break out
     * of a single-pass do/while and throw a NullPointerException that names that id. Children
     * whose lookup result is thrown away are still required to exist, even though the binding
     * constructor doesn't take them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Used for news without a cover in browser modes other than 1, for news in mode 2, and
            // for posts in mode 2.
            R.layout.item_news_style_compact -> {
                NewsCompactStyleViewHolder(
                    context,
                    NewsStyleCompactBinding.bind(
                        LayoutInflater.from(context).inflate(R.layout.item_news_style_compact, parent, false)
                    ),
                    onClickListener,
                    onFailLoadImage
                )
            }
            // Used for news and posts in browser mode 1, and for news whenever compactMode is set.
            R.layout.item_news_style_small -> NewsSmallStyleViewHolder(
                context,
                SmallNewsBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.item_news_style_small, parent, false)
                ),
                onClickListener,
                onFailLoadImage
            )
            // The explicit return leaves onCreateViewHolder directly instead of yielding a value
            // from the when. The holder adds its destroyAction to callbacks as soon as it is
            // created, so runCallbacks can reach it even if it is never recycled.
            R.layout.item_ad_style_normal -> {
                return AdViewHolder(
                    AdNormalBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                ).apply {
                    callbacks.add(destroyAction)
                }
            }
            // The small ad slot inflates with parent.context, while the normal ad uses the
            // adapter's context. Both register their destroyAction in callbacks in the same way.
            R.layout.item_ad_style_small -> {
                return AdSlotViewHolder(
                    AdSmallBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ).apply {
                    callbacks.add(destroyAction)
                }
            }
            // Serves ForyouHeaderItem rows. The holder receives both click callbacks; its content
            // is filled later through setNewsList.
            R.layout.news_header_foryou -> NewsListHolder(
                HeaderForyouBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), onClickListener, onFailLoadImage
            )
            // fragment!! throws a NullPointerException here if the adapter was built without a
            // fragment. The trailing false is passed to ForYouHeaderHolder as it is.
            R.layout.news_header_foryou_2 -> ForYouHeaderHolder(
                fragment!!,
                HeaderForyou2Binding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), onClickListener, false
            )
            // The root view is the result of a0_2.a called with the parent and the layout id, and
            // every child listed below must then be found in it. Only the fifth day's container is
            // kept in the binding, because its visibility depends on the forecast length at bind
            // time.
            R.layout.news_header_weather -> {
                val view = com.anythink.core.common.g.a0_2.a(parent, R.layout.news_header_weather, parent, false)
                var missingId = R.id.item_view_weather_1
                bind@ do {
                    // Day containers one to four are only checked for presence; the result is
                    // thrown away because the binding takes no reference to them.
                    ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = R.id.item_view_weather_2
                    ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = R.id.item_view_weather_3
                    ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = R.id.item_view_weather_4
                    ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = R.id.item_view_weather_5
                    val itemViewWeather5 = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = R.id.iv_weather
                    val ivWeather = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break@bind
                    missingId = R.id.iv_weather_1
                    val ivWeather1 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break@bind
                    missingId = R.id.iv_weather_2
                    val ivWeather2 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break@bind
                    missingId = R.id.iv_weather_3
                    val ivWeather3 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break@bind
                    missingId = R.id.iv_weather_4
                    val ivWeather4 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break@bind
                    missingId = R.id.iv_weather_5
                    val ivWeather5 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_hight_temp_1
                    val tvHightTemp1 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_hight_temp_2
                    val tvHightTemp2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_hight_temp_3
                    val tvHightTemp3 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_hight_temp_4
                    val tvHightTemp4 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_hight_temp_5
                    val tvHightTemp5 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_low_temp_1
                    val tvLowTemp1 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_low_temp_2
                    val tvLowTemp2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_low_temp_3
                    val tvLowTemp3 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_low_temp_4
                    val tvLowTemp4 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_low_temp_5
                    val tvLowTemp5 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_temp
                    val tvTemp = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_unit
                    val tvUnit = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_weekday_1
                    val tvWeekday1 = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_weekday_2
                    val tvWeekday2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_weekday_3
                    val tvWeekday3 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_weekday_4
                    val tvWeekday4 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_weekday_5
                    val tvWeekday5 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.view_weather
                    val viewWeather = ViewBindings.findChildViewById<ShapeableImageView>(view, missingId) ?: break@bind
                    // The root is cast to LinearLayoutCompat. A layout with another root type
                    // would throw ClassCastException here, not the NullPointerException below.
                    return HeaderViewHolder(
                        NewsHeaderWeatherBinding(
                            view as LinearLayoutCompat, itemViewWeather5, ivWeather,
                            ivWeather1, ivWeather2, ivWeather3, ivWeather4, ivWeather5,
                            tvHightTemp1, tvHightTemp2, tvHightTemp3, tvHightTemp4, tvHightTemp5,
                            tvLowTemp1, tvLowTemp2, tvLowTemp3, tvLowTemp4, tvLowTemp5,
                            tvTemp, tvUnit,
                            tvWeekday1, tvWeekday2, tvWeekday3, tvWeekday4, tvWeekday5,
                            viewWeather
                        ), onClickListener
                    )
                } while (false)
                // Reached only through a break@bind, so missingId holds the id whose lookup
                // failed. getResourceName turns that id into a readable name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Like the second For-you header, TrendsViewHolder needs fragment!!, so this branch
            // throws when the adapter has no fragment. All six children found here are passed to
            // the binding.
            R.layout.news_foryou_trends -> {
                val view = com.anythink.core.common.g.a0_2.a(parent, R.layout.news_foryou_trends, parent, false)
                var missingId = R.id.iv_sub
                bind@ do {
                    val ivSub = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break@bind
                    missingId = R.id.ll_title
                    val llTitle = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = R.id.pager
                    val pager = ViewBindings.findChildViewById<ViewPager2>(view, missingId) ?: break@bind
                    missingId = R.id.tv_daily_trends
                    val tvDailyTrends = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_time_trends
                    val tvTimeTrends = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break@bind
                    missingId = R.id.v_line
                    val vLine = ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                    return TrendsViewHolder(
                        fragment!!,
                        NewsForyouTrendsBinding(
                            view as LinearLayout, ivSub, llTitle, pager, tvDailyTrends, tvTimeTrends, vLine
                        ),
                        onClickListener
                    )
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            R.layout.item_news_hot_key_holder -> HotKeyHolder(
                HotSearchBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ), onClickListener
            )
            // Serves BottomItem rows. The full bind has no case for BottomItem, so this holder
            // shows only what it sets up when it is constructed.
            R.layout.item_bottom_common -> BottomItemHolder(
                ItemBottomCommonBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                ), onClickListener
            )
            // The binding is built straight from the root, so item_bottom_more must have a
            // LinearLayout root. ItemBottomMoreBinding takes no child views.
            R.layout.item_bottom_more -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_bottom_more, parent, false)
                NewsBindingViewHolder(
                    ItemBottomMoreBinding(view as LinearLayout), onClickListener
                )
            }
            // The adapter's from string is passed on to the notice holder. The holder's clicks are
            // wired in the full bind through bindClicks.
            R.layout.item_news_notice -> NoticePermissionHolder(
                ItemNewsNoticeBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), onClickListener, from
            )
            // Serves HotCommentNewsItem rows. The five header slots of this binding are the ones
            // onViewRecycled clears.
            R.layout.item_hot_comment_news -> NewsItemHolder(
                context,
                ItemHotCommentNewsBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.item_hot_comment_news, parent, false)
                ),
                onClickListener,
                onFailLoadImage
            )
            // Built only for NorPostItem rows in browser modes other than 1 and 2. The trailing
            // true is passed to PostViewHolder as it is.
            R.layout.item_nor_post_default -> PostViewHolder(
                context,
                NorPostBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                ), onClickListener, onFailLoadImage, true
            )
            // ShortsVideoViewHolder takes onFailLoadImage before onClickListener, the reverse of
            // most holders here. Both have the same function type, so swapping them would still
            // compile.
            R.layout.item_shorts_video -> {
                ShortsVideoViewHolder(
                    context,
                    ItemShortsVideoBinding.inflate(LayoutInflater.from(context), parent, false),
                    onFailLoadImage,
                    onClickListener,
                    from
                )
            }
            // Serves CommonSmallItem rows. The layout id is spelled item_news_stylel_normal and is
            // inflated through NewsItem3Binding.
            R.layout.item_news_stylel_normal -> NewsViewHolder(
                context,
                NewsItem3Binding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClickListener,
                onFailLoadImage
            )
            // The view type id layout_election_cartogram only selects this branch. The layout
            // actually inflated is item_election_vote_result, whose FrameLayout root must contain
            // view_election_cartogram.
            R.layout.layout_election_cartogram -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_election_vote_result, parent, false)
                val cartogram = ViewBindings.findChildViewById<ElectionCartogramView>(view, R.id.view_election_cartogram)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.view_election_cartogram)
                    )
                ElectionVoteResultHolder(
                    ItemElectionVoteResultBinding(view as FrameLayout, cartogram),
                    onClickListener,
                )
            }
            // All three top-news children are required. Their images are what onViewRecycled
            // clears for TopNewsViewHolder.
            R.layout.item_local_top_news -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_local_top_news, parent, false)
                var missingId = R.id.top_view_big
                bind@ do {
                    val topViewBig = ViewBindings.findChildViewById<ItemLocalTopNewsViewBig>(view, missingId) ?: break@bind
                    missingId = R.id.top_view_small_2
                    val topViewSmall2 = ViewBindings.findChildViewById<ItemLocalTopNewsSmallView>(view, missingId) ?: break@bind
                    missingId = R.id.top_view_small_3
                    val topViewSmall3 = ViewBindings.findChildViewById<ItemLocalTopNewsSmallView>(view, missingId) ?: break@bind
                    return TopNewsViewHolder(
                        ItemLocalTopNewsBinding(view as ConstraintLayout, topViewBig, topViewSmall2, topViewSmall3),
                        onClickListener, onFailLoadImage
                    )
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // ExpandItem rows get a LoadStateViewHolder, which takes the parent itself instead of
            // a binding. Its shown state is set by both bind overloads.
            R.layout.item_local_expand -> LoadStateViewHolder(
                parent,
                onClickListener
            )
            // The bottom schedule holder receives no click listener; the binding is built from a
            // LinearLayout root with no children.
            R.layout.item_bottom_election_schedule -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_bottom_election_schedule, parent, false)
                ElectionScheduleBottomHolder(
                    ItemBottomElectionScheduleBinding(view as LinearLayout)
                )
            }
            // Candidate summary rows inflate a generated binding; the full bind passes the item's
            // candidates to the holder.
            R.layout.item_election_candidate_summary -> ElectionCandidateSummaryHolder(
                ItemElectionCandidateSummaryBinding.inflate(LayoutInflater.from(context), parent, false), onClickListener
            )
            // The trailing false is passed to ElectionCandidateH2hHolder as it is. The full bind
            // supplies the title and the candidates.
            R.layout.item_election_candidate_h2h -> ElectionCandidateH2hHolder(
                ItemElectionCandidateH2hBinding.inflate(LayoutInflater.from(context), parent, false),
                onClickListener,
                false
            )
            // Five children (avatar_bg, guideline, header, part_one, part_two) are only checked
            // for presence. The binding receives the root and the other twelve children.
            R.layout.item_election_candidate_detail -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_election_candidate_detail, parent, false)
                var missingId = R.id.about
                bind@ do {
                    val about = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.acton_follow
                    val actonFollow = ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: break@bind
                    missingId = R.id.avatar
                    val avatar = ViewBindings.findChildViewById<ShapeableImageView>(view, missingId) ?: break@bind
                    missingId = R.id.avatar_bg
                    ViewBindings.findChildViewById<ShapeableImageView>(view, missingId) ?: break@bind
                    missingId = R.id.biographies
                    val biographies = ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId) ?: break@bind
                    missingId = R.id.boarder
                    val boarder = ViewBindings.findChildViewById<ShapeableImageView>(view, missingId) ?: break@bind
                    missingId = R.id.decelerate
                    val decelerate = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.follow_flg
                    val followFlg = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break@bind
                    missingId = R.id.follow_status
                    val followStatus = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.from
                    // Named fromView so that it does not shadow the adapter's from property inside
                    // this branch.
                    val fromView = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.guideline
                    ViewBindings.findChildViewById<Guideline>(view, missingId) ?: break@bind
                    missingId = R.id.header
                    ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break@bind
                    missingId = R.id.name
                    val name = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.part_one
                    ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId) ?: break@bind
                    missingId = R.id.part_two
                    ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId) ?: break@bind
                    missingId = R.id.profession
                    val profession = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.summary
                    val summary = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    return ElectionCandidateDetailHolder(
                        ItemElectionCandidateDetailBinding(
                            view as ConstraintLayout, about, actonFollow, avatar, biographies, boarder,
                            decelerate, followFlg, followStatus, fromView, name, profession, summary
                        ),
                        onClickListener
                    )
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // As in the weather header, the root is the result of a0_2.a. It must be a
            // RelativeLayout that contains the vote card and its image.
            R.layout.item_election_banner -> {
                val view = com.anythink.core.common.g.a0_2.a(parent, R.layout.item_election_banner, parent, false)
                var missingId = R.id.card_vote
                bind@ do {
                    val cardVote = ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: break@bind
                    missingId = R.id.iv_vote
                    val ivVote = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break@bind
                    return NewsBannerHolder(
                        context,
                        ItemElectionBannerBinding(view as RelativeLayout, cardVote, ivVote),
                        onClickListener,
                    )
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // The trailing true is passed to ElectionDiscussHolder as it is. The full bind sets
            // the holder's from before binding.
            R.layout.item_election_discuss -> ElectionDiscussHolder(
                ItemElectionDiscussBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ), onClickListener, true
            )
            // Here the root is the card itself. It is cast to MaterialCardView after the btn_alarm
            // lookup and passed to the binding both as root and as card, which is the view the
            // full bind enables or disables.
            R.layout.item_election_schedule -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_election_schedule, parent, false)
                var missingId = R.id.btn_alarm
                bind@ do {
                    val btnAlarm = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: break@bind
                    val card = view as MaterialCardView
                    missingId = R.id.card_day
                    val cardDay = ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: break@bind
                    missingId = R.id.card_month
                    val cardMonth = ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: break@bind
                    missingId = R.id.date
                    ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = R.id.day
                    val day = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.desc
                    val desc = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.line
                    val line = ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                    missingId = R.id.month
                    val month = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.schedule_name
                    val scheduleName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.status
                    val status = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    return ElectionScheduleHolder(
                        ItemElectionScheduleBinding(
                            card, btnAlarm, card, cardDay, cardMonth, day, desc, line, month, scheduleName, status
                        )
                    )
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // container receives the compact rows that the full bind adds for the second and later
            // schedules. The date and item1 children are only checked for presence.
            R.layout.item_election_schedule_today -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_election_schedule_today, parent, false)
                var missingId = R.id.btn_alarm
                bind@ do {
                    val btnAlarm = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: break@bind
                    missingId = R.id.card_day
                    val cardDay = ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: break@bind
                    missingId = R.id.card_month
                    val cardMonth = ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: break@bind
                    missingId = R.id.container
                    val container = ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId) ?: break@bind
                    missingId = R.id.date
                    ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = R.id.day
                    val day = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.desc
                    val desc = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = com.google.android.gms.auth.api.R.id.item1
                    ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: break@bind
                    missingId = R.id.line
                    val line = ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                    missingId = R.id.month
                    val month = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.schedule_name
                    val scheduleName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.status
                    val status = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    return ElectionScheduleTodayHolder(
                        ItemElectionScheduleTodayBinding(
                            view as ConstraintLayout, btnAlarm, cardDay, cardMonth, container,
                            day, desc, line, month, scheduleName, status
                        )
                    )
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Only local_service_list is required. SectionViewHolder supplies the spacing
            // decoration and the adapter that the full bind attaches to it.
            R.layout.local_header -> {
                val view = com.anythink.core.common.g.a0_2.a(parent, R.layout.local_header, parent, false)
                val localServiceList = ViewBindings.findChildViewById<HRecyclerView>(view, R.id.local_service_list)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.local_service_list)
                    )
                SectionViewHolder(
                    LocalHeaderBinding(view as LinearLayout, localServiceList), onClickListener
                )
            }
            // The tip child must exist, but only the manage-city action is kept in the binding for
            // its click listener.
            R.layout.local_hint_more_city -> {
                val view = LayoutInflater.from(context).inflate(R.layout.local_hint_more_city, parent, false)
                var missingId = R.id.action_manage_city
                bind@ do {
                    val actionManageCity = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.tip
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    return NoNewsViewHolder(
                        LocalHintMoreCityBinding(view as ConstraintLayout, actionManageCity)
                    )
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Both children are kept. The full bind writes the tag name and description into them
            // and may tint the button.
            R.layout.item_local_content_tag_info -> {
                val view = com.anythink.core.common.g.a0_2.a(parent, R.layout.item_local_content_tag_info, parent, false)
                var missingId = R.id.mb_tag
                bind@ do {
                    val mbTag = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: break@bind
                    missingId = R.id.tv_des
                    val tvDes = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    return LocalContentTagViewHolder(
                        ItemLocalContentTagInfoBinding(view as ConstraintLayout, mbTag, tvDes)
                    )
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The layout's root is the HRecyclerView itself, so it serves both as root and as
            // contentList in the binding. Any other root type would throw ClassCastException.
            R.layout.item_local_content_list -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_local_content_list, parent, false)
                val contentList = view as HRecyclerView
                ElectionContentViewHolder(
                    ItemLocalContentListBinding(contentList, contentList)
                )
            }
            // tv_more is only checked. The other eight children go to the binding, and the holder
            // also gets both click callbacks.
            R.layout.item_kr_blog_recommend -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_kr_blog_recommend, parent, false)
                var missingId = R.id.iv_type
                bind@ do {
                    val ivType = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break@bind
                    missingId = R.id.ll_news_content
                    val llNewsContent = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = R.id.ll_top
                    val llTop = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = R.id.news_image_small
                    val newsImageSmall = ViewBindings.findChildViewById<ShapeableImageView>(view, missingId) ?: break@bind
                    missingId = R.id.news_image_small_top
                    val newsImageSmallTop = ViewBindings.findChildViewById<ShapeableImageView>(view, missingId) ?: break@bind
                    missingId = R.id.rl_image
                    val rlImage = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: break@bind
                    missingId = R.id.tv_more
                    ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_news_content
                    val tvNewsContent = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_news_title
                    val tvNewsTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break@bind
                    return LocalBlogViewHolder(
                        ItemKrBlogRecommendBinding(
                            view as LinearLayout, ivType, llNewsContent, llTop, newsImageSmall,
                            newsImageSmallTop, rlImage, tvNewsContent, tvNewsTitle
                        ), onClickListener, onFailLoadImage
                    )
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Policy rows use a generated binding. The full bind passes the position and the news
            // to bindNews.
            R.layout.item_kr_policy_recommend -> PolicyRecommendViewHolder(
                KrPolicyBinding.inflate(LayoutInflater.from(context), parent, false), onClickListener, onFailLoadImage
            )
            // Several children are only checked for presence. The binding keeps just the two
            // buttons and the city name, which are the views the full bind touches.
            R.layout.item_foryou_location -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_foryou_location, parent, false)
                var missingId = R.id.btn_ll
                bind@ do {
                    ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = R.id.btn_no
                    val btnNo = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.btn_yes
                    val btnYes = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = R.id.ll_location
                    ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = R.id.lottie_location
                    ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: break@bind
                    missingId = R.id.lottie_ripple
                    ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: break@bind
                    // Library ids share the app's merged id space, so the app R names this one.
                    missingId = R.id.start
                    ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: break@bind
                    missingId = R.id.tv_city_name
                    val tvCityName = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break@bind
                    missingId = R.id.tv_desc
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    return ClickableNewsViewHolder(
                        ItemForyouLocationBinding(view as ConstraintLayout, btnNo, btnYes, tvCityName),
                        onClickListener
                    )
                } while (false)
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Only the tags list is required. Its layout manager and adapter are set on each full
            // bind.
            R.layout.item_foryou_lable -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_foryou_lable, parent, false)
                val tags = ViewBindings.findChildViewById<RecyclerView>(view, R.id.tags)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tags)
                    )
                ClickableHolder(
                    ItemForyouLableBinding(view as LinearLayout, tags),
                    onClickListener
                )
            }
            // The layout's root is a TextView, used as both root and title in the binding.
            R.layout.item_section_header -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_section_header, parent, false)
                val title = view as TextView
                SimpleViewHolder(
                    ItemSectionHeaderBinding(title, title)
                )
            }
            // Only media_list is required. Its adapter is created lazily on the first bind and
            // then kept in the holder.
            R.layout.item_follow_medias_header -> {
                val view = com.anythink.core.common.g.a0_2.a(parent, R.layout.item_follow_medias_header, parent, false)
                val mediaList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.media_list)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.media_list)
                    )
                SourceViewHolder(
                    ItemFollowMediasHeaderBinding(view as ConstraintLayout, mediaList),
                    onClickListener
                )
            }
            // Comics rows use LargeNewsViewHolder, whose images onViewRecycled clears.
            R.layout.item_news_comics -> {
                LargeNewsViewHolder(
                    context,
                    ItemNewsComicsBinding.bind(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_news_comics, parent, false)
                    ),
                    onClickListener,
                    onFailLoadImage
                )
            }
            // The hint header shows nothing, so its row is a bare view of no size.
            R.layout.empty -> object : RecyclerView.ViewHolder(View(context)) {}
            else -> {
                // Reached for item_news_style_default and for any view type without its own
                // branch, including the 0 that getItemViewType returns for unmapped models.
                NewsItemViewHolder(
                    context,
                    ItemNewsStyleDefaultBinding.bind(
                        LayoutInflater.from(context).inflate(R.layout.item_news_style_default, parent, false)
                    ), onClickListener, onFailLoadImage
                )
            }
        }
    }

    /**
     * Full bind. It switches on the model at the position and casts the holder to the type
     * onCreateViewHolder built for it. The casts hold only while getItemViewType and
     * onCreateViewHolder stay paired; a mismatch shows up here as ClassCastException. BottomItem
     * rows have a view type but no case here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is NewsModel.CommonNewsItem, is NewsModel.SearchNewsItem -> {
                // The holder type follows from the layout getItemViewType chose, so exactly one of
                // these branches matches. Keyword binding applies only to the default and compact
                // layouts.
                when (holder) {
                    is NewsItemViewHolder -> {
                        // TextUtils.isEmpty decides the overload: "" leads to the plain bind,
                        // while any other value passes the keyword and lastKeyword.
                        val kw = searchKeyword
                        if (!TextUtils.isEmpty(kw)) {
                            holder.bind(item.news, kw, lastKeyword)
                        } else {
                            holder.bind(item.news)
                        }
                    }
                    is NewsSmallStyleViewHolder -> {
                        holder.bind(item.news)
                    }
                    is NewsCompactStyleViewHolder -> {
                        // Same keyword rule as the default layout, but the compact holder exposes
                        // its binds as bind5.
                        val kw = searchKeyword
                        if (!TextUtils.isEmpty(kw)) {
                            holder.bind5(item.news, kw, lastKeyword)
                        } else {
                            holder.bind5(item.news)
                        }
                    }
                }
            }
            is NewsModel.HotCommentNewsItem -> {
                (holder as NewsItemHolder).bind2(item.news)
            }
            is NewsModel.ForyouHeaderItem -> {
                (holder as NewsListHolder).setNewsList(foryouFlag, item.list)
            }
            is NewsModel.ForyouHeaderItem2 -> {
                (holder as ForYouHeaderHolder).submitMediaList(item.list)
            }
            is NewsModel.ForyouTrendsItem -> {
                // Rebuilds the trends pager on each full bind. The previous fragments are
                // inspected first, then replaced by new instances, and the pager gets a new
                // adapter.
                val trendsHolder = holder as TrendsViewHolder
                trendsHolder.updateSubscribeIcon()
                val binding = trendsHolder.binding
                // The current page is saved before the adapter is swapped so that the same index
                // can be restored below when it still exists.
                val currentItem = binding.pager.currentItem
                // A tab is dropped only once its fragment has loaded an empty list
                val dailyFragment = trendsHolder.dailyFragment
                val showDaily: Boolean
                // With no previous daily fragment, as on the first bind, the tab is kept and its
                // visibility is not touched.
                if (dailyFragment != null) {
                    val dailyTrends = dailyFragment.trends
                    if (dailyTrends != null && dailyTrends.isEmpty()) {
                        binding.tvDailyTrends.visibility = View.GONE
                        showDaily = false
                    } else {
                        binding.tvDailyTrends.visibility = View.VISIBLE
                        showDaily = true
                    }
                } else {
                    showDaily = true
                }
                val timeFragment = trendsHolder.timeFragment
                val showTime: Boolean
                if (timeFragment != null) {
                    // Only the list stored under the fragment's current show type is examined. A
                    // missing entry is null and keeps the tab, like a list that hasn't loaded yet.
                    val timeTrends = timeFragment.timeTrendsMap[timeFragment.curShowType]
                    if (timeTrends != null && timeTrends.isEmpty()) {
                        binding.tvTimeTrends.visibility = View.GONE
                        showTime = false
                    } else {
                        binding.tvTimeTrends.visibility = View.VISIBLE
                        showTime = true
                    }
                } else {
                    showTime = true
                }
                // tabViews is rebuilt to match fragments one for one, daily before time, so entry
                // i of tabViews is page i of the pager.
                trendsHolder.tabViews.clear()
                val fragments = ArrayList<Fragment>()
                if (showDaily) {
                    // A new fragment replaces the one inspected above. The holder keeps the
                    // reference so that the next bind can look at its data, and the fragment gets
                    // the holder's click listener.
                    val newDailyFragment = DailyTrendsFragment()
                    newDailyFragment.clickListener = trendsHolder.onClickListener
                    trendsHolder.dailyFragment = newDailyFragment
                    trendsHolder.tabViews.add(binding.tvDailyTrends)
                    fragments.add(newDailyFragment)
                }
                if (showTime) {
                    val newTimeFragment = TimeTrendsFragment()
                    newTimeFragment.clickHandler = trendsHolder.onClickListener
                    trendsHolder.timeFragment = newTimeFragment
                    trendsHolder.tabViews.add(binding.tvTimeTrends)
                    fragments.add(newTimeFragment)
                }
                // The separator shows only when both tabs remain. With one tab or none it is
                // hidden.
                if (trendsHolder.tabViews.size != 2) {
                    binding.vLine.visibility = View.GONE
                } else {
                    binding.vLine.visibility = View.VISIBLE
                }
                // The pager adapter is built from the kept fragments and the holder's fragment.
                val pagerAdapter = NewsPagerAdapter(fragments, trendsHolder.fragment)
                binding.pager.adapter = pagerAdapter
                if (fragments.isNotEmpty()) {
                    // Example: both tabs were shown and page 1 was open, and now only one tab is
                    // kept. itemCount is 1, 1 < 1 fails, and page 0 is shown without animation.
                    if (currentItem < pagerAdapter.itemCount) {
                        binding.pager.setCurrentItem(currentItem, false)
                    } else {
                        binding.pager.setCurrentItem(0, false)
                    }
                } else {
                    // With no tab left, a ForyouTopTrendsEmptyEvent is posted under its class
                    // name. If EventBusProvider returns null nothing is posted. The false is
                    // passed to postEvent as it is.
                    val event = ForyouTopTrendsEmptyEvent()
                    val eventBus = EventBusProvider.provide()
                    if (eventBus != null) {
                        val name = ForyouTopTrendsEmptyEvent::class.java.name
                        eventBus.postEvent(false, name, event)
                    }
                }
            }
            is NewsModel.ForyouElectionBannerItem -> {
                // The banner drawable is loaded with corners rounded by 6 dp, converted to pixels
                // by SizeUtils. The card's click is set through setSafeClickListener with the
                // holder and the item.
                val bannerHolder = holder as NewsBannerHolder
                Glide.with(bannerHolder.context).load(R.drawable.en_vote_big_banner)
                    .transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(SizeUtils.dp2px(6.0f)))
                    .into(bannerHolder.binding.ivVote)
                bannerHolder.binding.cardVote.setSafeClickListener(ElectionBannerClick(bannerHolder, item))
            }
            is NewsModel.HintHeadItem -> {
                try {
                    throw NullPointerException()
                } catch (e: Throwable) {
                    AppLogger.logError("NewsHintHeaderViewHolder", e)
                }
            }
            is NewsModel.AdItem -> {
                // Each bind destroys any ad the holder still has and shows the placeholder first,
                // so a reused holder starts from the placeholder instead of the previous row's ad.
                // With adEnabled false the placeholder stays.
                val adHolder = holder as AdViewHolder
                val positionId = item.positionId
                adHolder.adView?.destroy()
                adHolder.showPlaceholder()
                if (adEnabled) {
                    // When AdHelper reports a cached ad, the holder is shown before the load call.
                    // A null result from loadNativeFeedAd then hides the row.
                    if (AdHelper.hasCache()) {
                        adHolder.show()
                    }
                    adHolder.adView = AdHelper.loadNativeFeedAd(adHolder.binding.layoutAd, positionId, BannerAdListener(adHolder))
                    if (adHolder.adView == null) {
                        adHolder.hide()
                    }
                }
            }
            is NewsModel.AdSmallItem -> {
                (holder as AdSlotViewHolder).loadAd(item.positionId, adEnabled)
            }
            is NewsModel.FollowMediaItem -> {
                // The child adapter is created once per holder and kept in holder.item. Later
                // binds only swap followMedia and refresh, so the adapter is not rebuilt when the
                // row is rebound.
                val mediaHolder = holder as SourceViewHolder
                if (mediaHolder.item == null) {
                    val mediaAdapter = FollowMediaAdapter(mediaHolder.onClickListener)
                    mediaHolder.item = mediaAdapter
                    mediaHolder.binding.mediaList.adapter = mediaAdapter
                }
                val mediaAdapter = mediaHolder.item
                if (mediaAdapter != null) {
                    mediaAdapter.followMedia = item
                    mediaAdapter.notifyDataSetChanged()
                }
            }
            is NewsModel.HintNoticeItem -> {
                (holder as NoticePermissionHolder).bindClicks()
            }
            is NewsModel.WeatherHeaderItem -> {
                // Fills the current weather and up to five forecast days. The current values come
                // from item.weatherInfo, which may be null, and the days come from item.list.
                val weatherHolder = holder as HeaderViewHolder
                val binding = weatherHolder.binding
                val weatherInfo = item.weatherInfo
                val list = item.list
                // Home_Position_Show is logged only on the first bind of a holder. isExpanded is
                // set then and not reset here, so rebinding the same holder does not log again.
                if (!weatherHolder.isExpanded) {
                    Analytics.logEvent("Home_Position_Show")
                    weatherHolder.isExpanded = true
                }
                if (weatherInfo != null) {
                    val resId = weatherInfo.resId
                    // When resId is 0 the image isn't set, so the view keeps whatever it showed
                    // before.
                    if (resId != 0) {
                        binding.ivWeather.setImageResource(resId)
                    }
                }
                binding.tvUnit.text = WeatherConst.unit
                // With no weatherInfo or no main, the temperature text is set to null, which a
                // TextView shows as empty.
                binding.tvTemp.text = weatherInfo?.main?.tempDes
                // Without weatherInfo the header falls back to the bg_realistic_weather_1
                // background.
                binding.viewWeather.setImageResource(
                    if (weatherInfo != null) weatherInfo.bgHeadResId else R.drawable.bg_realistic_weather_1
                )
                // A click anywhere on the header goes to ClickDispatcher with the holder and 0.
                binding.root.setOnClickListener(ClickDispatcher(weatherHolder, 0))
                if (!list.isNullOrEmpty()) {
                    // Example: a three-day list hides day five's container, and a six-day list
                    // shows it. An empty or null list leaves its visibility as the previous bind
                    // set it.
                    binding.itemViewWeather5.visibility = if (list.size >= 5) View.VISIBLE else View.GONE
                }
                val forecast = ArrayList<WeatherInfo>()
                if (list != null) {
                    // Index i of the list fills day row i + 1 through bindWeatherDay. For example,
                    // a three-day list fills rows one to three.
                    forecast.addAll(list)
                    // One row per forecast day; entries past the fifth have no row
                    forecast.forEachIndexed { index, info ->
                        when (index) {
                            0 -> bindWeatherDay(
                                binding.root.context, binding.tvWeekday1, binding.tvHightTemp1,
                                binding.tvLowTemp1, binding.ivWeather1, info
                            )
                            1 -> bindWeatherDay(
                                binding.root.context, binding.tvWeekday2, binding.tvHightTemp2,
                                binding.tvLowTemp2, binding.ivWeather2, info
                            )
                            2 -> bindWeatherDay(
                                binding.root.context, binding.tvWeekday3, binding.tvHightTemp3,
                                binding.tvLowTemp3, binding.ivWeather3, info
                            )
                            3 -> bindWeatherDay(
                                binding.root.context, binding.tvWeekday4, binding.tvHightTemp4,
                                binding.tvLowTemp4, binding.ivWeather4, info
                            )
                            4 -> bindWeatherDay(
                                binding.root.context, binding.tvWeekday5, binding.tvHightTemp5,
                                binding.tvLowTemp5, binding.ivWeather5, info
                            )
                        }
                    }
                }
            }
            is NewsModel.LocalHeaderItem -> {
                // Removing the decoration before adding it keeps exactly one copy on the list,
                // even though bind runs many times on the same holder. A null item list skips this
                // whole setup.
                val serviceHolder = holder as SectionViewHolder
                val list = item.list
                if (list != null) {
                    val serviceList = serviceHolder.binding.localServiceList
                    serviceList.removeItemDecoration(serviceHolder.spacingDecoration)
                    serviceList.addItemDecoration(serviceHolder.spacingDecoration)
                    // A new horizontal LinearLayoutManager built on the application context is set
                    // on every bind where the list is non-null.
                    serviceList.layoutManager = LinearLayoutManager(NewsApplication.appContext, LinearLayoutManager.HORIZONTAL, false)
                    serviceList.adapter = serviceHolder.sectionAdapter
                    val serviceAdapter = serviceHolder.sectionAdapter
                    if (serviceAdapter != null) {
                        // services is cleared before it is refilled, so it mirrors item.list
                        // exactly. If sectionAdapter is null, the list gets no adapter and no
                        // data.
                        serviceAdapter.services.clear()
                        serviceAdapter.services.addAll(list)
                        serviceAdapter.notifyDataSetChanged()
                    }
                }
            }
            is NewsModel.ExpandItem -> {
                (holder as LoadStateViewHolder).bindLoadState(LoadState.Error(Exception("NextPage")))
            }
            is NewsModel.BottomMoreItem -> {
                val moreHolder = holder as NewsBindingViewHolder
                // The listener is attached on each full bind and again on payload rebinds. The 1
                // is passed to BottomSheetClickListener as it is.
                moreHolder.binding.root.setOnClickListener(BottomSheetClickListener(moreHolder, 1))
            }
            is NewsModel.ForyouLocationItem -> {
                val locationHolder = holder as ClickableNewsViewHolder
                // The city name is read from CityLocator at bind time. The yes and no buttons get
                // listeners built with the holder, the item and 0.
                locationHolder.binding.tvCityName.text = CityLocator.getCityName2()
                locationHolder.binding.btnYes.setOnClickListener(NewsClickListener2(locationHolder, item, 0))
                locationHolder.binding.btnNo.setOnClickListener(SourceClickListener(locationHolder, item, 0))
            }
            is NewsModel.LableItem -> {
                val labelHolder = holder as ClickableHolder
                // A FlexboxLayoutManager and a new LabelAdapter are set on each bind. The adapter
                // gets an ArrayList copy of item.list, so later changes to the model's list don't
                // reach it.
                labelHolder.binding.tags.layoutManager = FlexboxLayoutManager(labelHolder.binding.root.context)
                val labels = ArrayList(item.list)
                labelHolder.binding.tags.adapter = LabelAdapter(labels, labelHolder.onClickLister)
            }
            is NewsModel.HotSearchTermItem -> {
                (holder as HotKeyHolder).bindItem(item)
            }
            is NewsModel.ElectionScheduleItem -> {
                // Stores the model in the holder, then fills the texts and the status. The card is
                // disabled for rows marked isFromDetail.
                val scheduleHolder = holder as ElectionScheduleHolder
                scheduleHolder.item = item
                val scheduleInfo = item.scheduleInfo
                val binding = scheduleHolder.binding
                binding.card.isEnabled = !item.isFromDetail
                binding.scheduleName.text = scheduleInfo.title
                if (TextUtils.isEmpty(scheduleInfo.desc)) {
                    binding.desc.visibility = View.GONE
                } else {
                    binding.desc.visibility = View.VISIBLE
                    binding.desc.text = scheduleInfo.desc
                }
                // startTime is multiplied by 1000 before monthNameRes; for example 86400 becomes
                // 86,400,000. The returned string resource is then resolved with the row's
                // context.
                binding.month.text = binding.root.context.getString(DateFormatter.monthNameRes(1000L * scheduleInfo.startTime))
                binding.day.text = scheduleInfo.scheduleDay
                // The in-progress and future flags are checked independently. If both were set,
                // the future branch runs second and its status visibility wins; with neither set,
                // the status keeps its earlier visibility.
                if (scheduleInfo.isProcess) {
                    binding.status.visibility = View.VISIBLE
                    binding.btnAlarm.visibility = View.GONE
                    binding.status.text = binding.root.context.getString(R.string.App_InProgress)
                    binding.status.setTextColor(binding.root.context.getColor(R.color.c5))
                }
                if (scheduleInfo.isFuture) {
                    binding.status.visibility = View.GONE
                    binding.btnAlarm.visibility = View.VISIBLE
                    // The alarm icon and its tint depend on isSubscription: authority_notify2 with
                    // c5 when subscribed, authority_notify with i1 otherwise.
                    if (scheduleInfo.isSubscription) {
                        binding.btnAlarm.setIconResource(R.drawable.authority_notify2)
                        binding.btnAlarm.setIconTintResource(R.color.c5)
                    } else {
                        binding.btnAlarm.setIconResource(R.drawable.authority_notify)
                        binding.btnAlarm.setIconTintResource(R.color.i1)
                    }
                }
                // The card's click carries the holder, the schedule info and the item.
                binding.card.setSafeClickListener(ElectionScheduleCardClick(scheduleHolder, scheduleInfo, item))
                binding.btnAlarm.visibility = View.GONE
            }
            is NewsModel.ForyouElectionScheduleItem -> {
                // The first schedule fills the card's own views. Each later schedule is inflated
                // as a compact row and appended to container, which is emptied first so that
                // rebinding doesn't stack duplicate rows. An empty scheduleInfos leaves the card's
                // texts as the last bind set them, with the container empty.
                val todayHolder = holder as ElectionScheduleTodayHolder
                val binding = todayHolder.binding
                binding.container.removeAllViews()
                item.scheduleInfos.forEachIndexed { index, schedule ->
                    if (index != 0) {
                        // Later schedules are added as compact rows below the first one
                        val view = LayoutInflater.from(binding.root.context)
                            .inflate(R.layout.item_election_schedule2, null, false)
                        // The row is inflated with a null parent, so layout attributes on its root
                        // tag are ignored; addView later gives it default layout params.
                        var missingId = R.id.desc
                        bind@ do {
                            val desc = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                            missingId = R.id.divider
                            val divider = ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                            missingId = R.id.line
                            val line = ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                            missingId = R.id.schedule_name
                            val scheduleName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                            val rowRoot = view as ConstraintLayout
                            val rowBinding = ItemElectionSchedule2Binding(rowRoot, desc, divider, line, scheduleName)
                            scheduleName.text = schedule.title
                            if (TextUtils.isEmpty(schedule.desc)) {
                                desc.visibility = View.GONE
                            } else {
                                desc.visibility = View.VISIBLE
                                desc.text = schedule.desc
                            }
                            rowRoot.setSafeClickListener(ElectionScheduleItemClick(rowBinding, todayHolder))
                            binding.container.addView(rowRoot)
                            // Ends this schedule's lambda once its row is added, so the
                            // card-filling code below runs only for index 0.
                            return@forEachIndexed
                        } while (false)
                        // Thrown when the compact row layout lacks one of its four children;
                        // missingId names the child that is missing.
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                    binding.scheduleName.text = schedule.title
                    if (TextUtils.isEmpty(schedule.desc)) {
                        binding.desc.visibility = View.GONE
                    } else {
                        binding.desc.visibility = View.VISIBLE
                        binding.desc.text = schedule.desc
                    }
                    // The same scaling by 1000 as in the single-schedule row is applied before the
                    // month name is looked up.
                    binding.month.text = binding.root.context.getString(DateFormatter.monthNameRes(schedule.startTime * 1000L))
                    binding.day.text = schedule.scheduleDay
                    if (schedule.isProcess) {
                        binding.status.visibility = View.VISIBLE
                        binding.btnAlarm.visibility = View.GONE
                        binding.status.text = binding.root.context.getString(R.string.App_InProgress)
                        binding.status.setTextColor(binding.root.context.getColor(R.color.c5))
                    }
                    // For a future schedule, both the status and the alarm button are hidden.
                    if (schedule.isFuture) {
                        binding.status.visibility = View.GONE
                        binding.btnAlarm.visibility = View.GONE
                    }
                    // The click is set again on every iteration, but it carries only the holder,
                    // so the last assignment behaves the same as the first.
                    binding.root.setSafeClickListener(ElectionScheduleTodayClick(todayHolder))
                }
            }
            is NewsModel.LocalKrBlogRecommend -> {
                // Shows the title and the content with line breaks removed. If the content has no
                // line break, or removing them leaves nothing, the original content is shown. Null
                // content is shown as an empty string.
                val blogHolder = holder as LocalBlogViewHolder
                val news = item.news
                blogHolder.news = news
                val binding = blogHolder.binding
                binding.tvNewsTitle.text = news.showTitle
                var content = news.content
                var stripped = ""
                if (content != null) {
                    // Example: "a\r\nb" becomes "ab", while content made only of "\n" stays as it
                    // is because the stripped result is empty.
                    val matcher = Pattern.compile("\r\n|\r|\n|\n\r").matcher(content)
                    if (matcher.find()) {
                        stripped = matcher.replaceAll("")
                    }
                    if (stripped.isNotEmpty()) {
                        content = stripped
                    }
                } else {
                    content = stripped
                }
                binding.tvNewsContent.text = content
                // With a cover, the image block is shown and loadImage fills the two image views
                // and the type icon. Without one, the whole block is hidden.
                if (news.hasCover()) {
                    binding.rlImage.visibility = View.VISIBLE
                    loadImage(
                        binding.newsImageSmall, binding.newsImageSmallTop, binding.ivType,
                        news, blogHolder.onFailLoadImage
                    )
                } else {
                    binding.rlImage.visibility = View.GONE
                }
            }
            is NewsModel.KrPolicyRecommend -> {
                (holder as PolicyRecommendViewHolder).bindNews(position, item.news)
            }
            is NewsModel.ShortsVideoItem -> {
                // A new ShortsVideoAdapter is created on every bind and holds only the news that
                // BlockHelper does not block. A null list gives an empty adapter. The root gets a
                // fixed tag string on each bind.
                val shortsHolder = holder as ShortsVideoViewHolder
                val visibleNews = item.list?.filter { !BlockHelper.isNewsBlocked(it) }
                shortsHolder.binding.tvTitle.text = shortsHolder.context.getString(R.string.App_News_Interested)
                shortsHolder.binding.root.tag = "swipe_ignore_shorts_video_tag"
                val recyclerView = shortsHolder.binding.recyclerView
                val shortsAdapter = ShortsVideoAdapter(
                    shortsHolder.context,
                    shortsHolder.onFailLoadImage,
                    shortsHolder.onClickListener,
                    shortsHolder.from
                )
                val news = visibleNews ?: emptyList()
                shortsAdapter.newsList.clear()
                shortsAdapter.newsList.addAll(news)
                shortsAdapter.notifyDataSetChanged()
                recyclerView.adapter = shortsAdapter
            }
            is NewsModel.ElectionCandidateSummary -> {
                (holder as ElectionCandidateSummaryHolder).bind(item.candidates)
            }
            is NewsModel.ElectionCandidateH2hModel -> {
                (holder as ElectionCandidateH2hHolder).bind(item.title, item.candidates)
            }
            is NewsModel.ElectionVoteResultModel -> {
                (holder as ElectionVoteResultHolder).binding.viewElectionCartogram.setData(item.info)
            }
            is NewsModel.ElectionSingleCandidateItem -> {
                (holder as ElectionCandidateDetailHolder).bind(item.candidate, item.detail)
            }
            is NewsModel.ElectionDiscussItem -> {
                // from is set before bind so that the holder sees the adapter's value during this
                // bind.
                val discussHolder = holder as ElectionDiscussHolder
                discussHolder.from = from
                discussHolder.bind(item.news)
            }
            is NewsModel.NorPostItem -> {
                // Post default rows bind with their position. Small and compact rows reuse the
                // news holders' plain bind, without keyword highlighting.
                when (holder) {
                    is PostViewHolder -> {
                        holder.bind(position, item.news, true)
                    }
                    is NewsSmallStyleViewHolder -> {
                        holder.bind(item.news)
                    }
                    is NewsCompactStyleViewHolder -> {
                        holder.bind5(item.news)
                    }
                }
            }
            is NewsModel.LocalHintMoreCityItem -> {
                val cityHolder = holder as NoNewsViewHolder
                // The manage-cities action is wired through setSafeClickListener with the holder.
                cityHolder.binding.actionManageCity.setSafeClickListener(ManageCitiesClickAction(cityHolder))
            }
            is NewsModel.LocalTopHeaderItem -> {
                (holder as TopNewsViewHolder).bindTopNews(item.list)
            }
            is NewsModel.CommonSmallItem -> {
                (holder as NewsViewHolder).bind(item.news)
            }
            is NewsModel.ComicsItem -> {
                (holder as LargeNewsViewHolder).bind(item.news)
            }
            is NewsModel.LocalContentTagItem -> {
                // Uses an is-check instead of a cast, so a holder of another type leaves the row
                // unbound instead of throwing. A new LocalContentTagAdapter is set on each bind.
                if (holder is ElectionContentViewHolder) {
                    holder.binding.contentList.adapter = LocalContentTagAdapter(item.list)
                }
            }
            is NewsModel.SectionHeader -> {
                if (holder is SimpleViewHolder) {
                    // The section name is written into the root TextView.
                    holder.binding.title.text = item.name
                }
            }
            is NewsModel.LocalContentTagInfoItem -> {
                if (holder is LocalContentTagViewHolder) {
                    val tag = item.tag
                    val binding = holder.binding
                    binding.mbTag.text = tag.name
                    binding.tvDes.text = tag.desc
                    // Color.parseColor throws IllegalArgumentException for a non-empty string it
                    // cannot parse: "#FF0000" and "red" parse, "#12" does not. An empty color
                    // keeps the tint from an earlier bind.
                    if (!TextUtils.isEmpty(tag.color)) {
                        binding.mbTag.backgroundTintList = ColorStateList.valueOf(Color.parseColor(tag.color))
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Partial bind used when a change arrives with payloads. Only a few row types refresh part of
     * their views, and only ExpandItem reads the payload's content. SearchNewsItem and all other
     * unlisted types ignore the update. Without payloads it runs the full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            when (val item = getItem(position)) {
                is NewsModel.HotSearchTermItem -> {
                    (holder as HotKeyHolder).bindItem(item)
                }
                is NewsModel.CommonNewsItem -> {
                    // Each news holder has its own lighter update: actions for the default layout,
                    // status views for the small one and content for the compact one.
                    when (holder) {
                        is NewsItemViewHolder -> {
                            holder.bindActions(item.news)
                        }
                        is NewsSmallStyleViewHolder -> {
                            holder.updateStatusViews(item.news)
                        }
                        is NewsCompactStyleViewHolder -> {
                            holder.bindContent(item.news)
                        }
                    }
                }
                is NewsModel.HotCommentNewsItem -> {
                    (holder as NewsItemHolder).bind2(item.news)
                }
                is NewsModel.ExpandItem -> {
                    // Only the first payload is examined, and only when it is a String.
                    // local_expand_no_network shows the localized no-network message,
                    // local_expand_empty shows "empty", and any other string shows "NextPage". A
                    // first payload of another type leaves the row as it was.
                    if (payloads[0] is String) {
                        val flag = payloads[0] as String
                        if (flag == "local_expand_no_network") {
                            (holder as LoadStateViewHolder).bindLoadState(LoadState.Error(Exception(context.getString(R.string.App_No_NetWork))))
                        } else if (flag == "local_expand_empty") {
                            (holder as LoadStateViewHolder).bindLoadState(LoadState.Error(Exception("empty")))
                        } else {
                            (holder as LoadStateViewHolder).bindLoadState(LoadState.Error(Exception("NextPage")))
                        }
                    }
                }
                is NewsModel.BottomMoreItem -> {
                    val moreHolder = holder as NewsBindingViewHolder
                    // The click listener is attached again, the same way as in the full bind.
                    moreHolder.binding.root.setOnClickListener(BottomSheetClickListener(moreHolder, 1))
                }
                is NewsModel.ElectionDiscussItem -> {
                    // Discussion rows have no partial update, so any payload leads to a full
                    // rebind.
                    onBindViewHolder(holder, position)
                }
                is NewsModel.NorPostItem -> {
                    when (holder) {
                        is PostViewHolder -> {
                            // Post default rows refresh only their read state; the small and
                            // compact holders use the same updates as news rows.
                            holder.updateReadState(item.news)
                        }
                        is NewsSmallStyleViewHolder -> {
                            holder.updateStatusViews(item.news)
                        }
                        is NewsCompactStyleViewHolder -> {
                            holder.bindContent(item.news)
                        }
                    }
                }
                else -> {}
            }
        } else {
            // Without payloads the row gets the full bind.
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Fills one forecast day row. A zero resource id is skipped, leaving the previous weekday text
     * or icon in place. Temperatures come from info.main, and the low value gets a leading slash,
     * so "12" is shown as "/12" next to the high.
     */
    private fun bindWeatherDay(
        context: Context,
        weekDay: TextView,
        highTemp: TextView,
        lowTemp: TextView,
        icon: ImageView,
        info: WeatherInfo
    ) {
        if (info.showWeekDayResId != 0) {
            weekDay.text = context.getString(info.showWeekDayResId)
        }
        highTemp.text = info.main?.maxTempDes
        lowTemp.text = "/" + info.main?.minTempDes
        if (info.resId != 0) {
            icon.setImageResource(info.resId)
        }
    }
}
