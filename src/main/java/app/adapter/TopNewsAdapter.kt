/*
 * Drives a RecyclerView list of TopNewsModel items, choosing one row layout per model subtype and
 * binding each with its own view holder. getItemViewType returns a layout resource id, and
 * onCreateViewHolder uses that id as a key to inflate the matching binding and holder, so both
 * `when` blocks must list the same ids. A full bind sets text, images, rank colors and click
 * listeners, while the payload overload only calls the holders' bind methods. The positionId field
 * is shared by every ad holder: it limits repeat ad loads and is cleared whenever an ad holder is
 * recycled.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.AdSmallBinding
import app.databinding.ItemBottomCommonBinding
import app.databinding.ItemHottestNewsBinding
import app.databinding.NewsItem3Binding
import app.databinding.ThumbnailTextBinding
import app.diff.NewsDiffCallback
import app.feed.adapter.ImageNewsViewHolder
import app.feed.adapter.TextNewsViewHolder
import app.feed.adapter.TopNewsViewHolder
import app.image.transform.RoundedCornerTransform
import app.newsfeed.AdSlotViewHolder
import app.newsfeed.BottomItemHolder
import app.newsfeed.NewsClickListener2
import app.newsfeed.TopNewsClickListener
import app.newsfeed.SourceClickListener
import app.support.ImageLoadListener
import app.support.bindRankItem
import app.support.failedImageIds
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.TopNewsModel
import com.tencent.mmkv.MMKV

/**
 * Both callbacks are handed unchanged to the news holders, and onClickLister also goes to
 * BottomItemHolder; the adapter itself never invokes either one.
 */
class TopNewsAdapter(
    private val context: Context,
    private val onClickLister: Function3<View, Any, ClickType, Unit>,
    private val onFailLoadImage: Function3<View, Any, ClickType, Unit>
) : ListAdapter<TopNewsModel, RecyclerView.ViewHolder>(NewsDiffCallback()) {

    /**
     * Last ad positionId passed to loadAd. It is shared across the adapter, so an ad slot loads
     * again only when a SmallAdItem with a different positionId is bound or an ad holder was recycled.
     */
    private var positionId = ""
    /**
     * The view type is the layout id itself, so onCreateViewHolder needs no separate mapping. Any
     * other subtype yields 0, which falls to onCreateViewHolder's else branch and gets a
     * TopNewsViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val model = getItem(position)
        val layout = when(model){
            is TopNewsModel.HottestNews -> R.layout.item_hottest_news
            is TopNewsModel.TopNews -> R.layout.item_news_stylel_normal
            is TopNewsModel.SearchTopNews -> R.layout.item_top_news_for_search
            is TopNewsModel.SmallAdItem -> R.layout.item_ad_style_small
            is TopNewsModel.BottomItem -> R.layout.item_bottom_common
            else -> 0
        }
        return layout
    }

    /**
     * Full bind, also reached from the payload overload when no payloads are given. Each branch
     * casts the holder to the class that onCreateViewHolder built for that model's layout, so the
     * two methods must stay in step or the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getItem(position)

        when (model) {
            is TopNewsModel.HottestNews -> {
                val viewHolder = holder as ImageNewsViewHolder
                val news = model.news

                // 텍스트 정보
                viewHolder.binding.newsTitle.text = news.title
                viewHolder.binding.sourceName.text = news.mediaName
                viewHolder.bind(news)

                // 아이콘 로딩
                viewHolder.requestManager.load(news.mediaIconUrl)
                    .placeholder(R.drawable.menu_icon_bg)
                    .into(viewHolder.binding.sourceIcon)

                // 브라우저 모드 2: 이미지 없이 표시
                val modeOfBrowser = try {
                    // If the key is absent the mode defaults to 1, and any exception from MMKV
                    // also yields 1, so a storage failure keeps images on rather than switching to
                    // text-only.
                    MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1)
                } catch (e: Exception) {
                    e.toString()
                    1
                }

                // showContentType selects the media layout: 1 is text only; 2, 3 and 5 load a real
                // image; 4 shows a placeholder with a video icon; 6 shows an audio icon. Any other
                // value leaves the image views exactly as the previous bind set them.
                when (news.showContentType) {
                    1 -> viewHolder.showTextOnly()

                    2, 3, 5 -> {
                        if (modeOfBrowser == 2) {
                            viewHolder.showTextOnly()
                        } else {
                            // Visibilities are set explicitly on every bind because holders are
                            // reused across items of different content types.
                            viewHolder.binding.newsImageView.visibility = View.VISIBLE
                            viewHolder.binding.withoutImageTop1.visibility = View.GONE
                            val newsImage: ShapeableImageView? = viewHolder.binding.newsImage
                            val imgVideo: AppCompatImageView? = viewHolder.binding.imgVideo
                            val listener = viewHolder.onClickLister

                            // When newsImage is null, nothing is loaded and imgVideo keeps its
                            // previous state.
                            if (newsImage != null) {
                                // Only orgImgUrl is checked here, so an item with an empty
                                // orgImgUrl hides both the image and the badge even if imgUrl is
                                // set.
                                if (TextUtils.isEmpty(news.orgImgUrl)) {
                                    newsImage.visibility = View.GONE
                                    imgVideo?.visibility = View.GONE
                                } else {
                                    newsImage.visibility = View.VISIBLE
                                    // The video badge wins over the audio badge when both flags
                                    // are true, and with neither flag set the badge is hidden.
                                    imgVideo?.apply {
                                        if(news.isVideoNews){
                                            visibility = View.VISIBLE
                                            setImageResource(R.drawable.icon_video)
                                        }else if(news.isVoiceNews){
                                            visibility = View.VISIBLE
                                            setImageResource(R.drawable.ic_audio_frequency_list)
                                        }else{
                                            visibility = View.GONE
                                        }

                                    }

                                    // orgImgUrl is already non-empty in this branch, so the choice
                                    // rests on failedImageIds. For example, if this newsId is in
                                    // failedImageIds, isOrgImage is false and imgUrl is loaded
                                    // instead.
                                    val isOrgImage = !news.orgImgUrl.isNullOrEmpty() && !failedImageIds.contains(news.newsId)
                                    val url = if(isOrgImage) news.orgImgUrl else news.imgUrl
                                    // startTime and isOrgImage go to ImageLoadListener together
                                    // with the news item, the holder's click callback and the
                                    // target view.
                                    val startTime = System.currentTimeMillis()

                                    // Glide is tied to the image view's context and shows a
                                    // RoundedCornerTransform drawable while loading. dontAnimate
                                    // skips the crossfade, and DiskCacheStrategy.ALL caches both
                                    // the source data and the decoded result on disk.
                                    Glide.with(newsImage.context)
                                        .load(url)
                                        .placeholder(
                                            RoundedCornerTransform(
                                                newsImage.context,
                                                0,
                                                0,
                                                0,
                                                30
                                            )
                                        )
                                        .dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .listener(ImageLoadListener(isOrgImage, news , listener, newsImage, startTime))
                                        .into(newsImage)
                                }
                            }
                        }
                    }

                    // Type 4 starts no image request: it draws the rounded placeholder drawable
                    // directly and always shows the video icon, unless browser mode 2 forces text
                    // only.
                    4 -> {
                        if (modeOfBrowser == 2) {
                            viewHolder.showTextOnly()
                        } else {
                            viewHolder.binding.newsImageView.visibility = View.VISIBLE
                            viewHolder.binding.imgVideo.visibility = View.VISIBLE
                            viewHolder.binding.newsImage.setImageDrawable(
                                RoundedCornerTransform(
                                    viewHolder.binding.newsImage.context,
                                    0,
                                    0,
                                    0,
                                    30
                                )
                            )
                            viewHolder.binding.imgVideo.setImageResource(R.drawable.icon_video)
                            viewHolder.binding.withoutImageTop1.visibility = View.GONE
                        }
                    }

                    // Type 6 ignores the browser mode. The container and the audio icon are shown,
                    // while newsImage receives a background drawable and is then hidden, so only
                    // the icon stays visible.
                    6 -> {
                        viewHolder.binding.newsImageView.visibility = View.VISIBLE
                        viewHolder.binding.imgVideo.visibility = View.VISIBLE

                        viewHolder.binding.newsImage.setImageResource(R.drawable.hear_background)
                        viewHolder.binding.imgVideo.setImageResource(R.drawable.ic_audio_frequency_list)

                        viewHolder.binding.newsImage.visibility = View.GONE
                    }

                    else -> Unit
                }

                // Both listeners are replaced on every bind so they capture the current news item
                // instead of one from an earlier bind of this holder.
                viewHolder.binding.root.setOnClickListener(
                    NewsClickListener2(news, viewHolder, 1)
                )
                viewHolder.binding.sourceIcon
                    .setOnClickListener(
                        SourceClickListener(viewHolder, news, 1)
                    )
            }

            is TopNewsModel.TopNews -> {
                // TopNews rows delegate everything, including the rank number, to the holder.
                val viewHolder = holder as TopNewsViewHolder
                viewHolder.bind(model.news, model.topNum)
            }

            is TopNewsModel.SearchTopNews -> {
                val viewHolder = holder as TextNewsViewHolder
                val news = model.news
                // The rank color comes from the adapter position: rows 0, 1 and 2 each get their
                // own color, and row 3 and beyond share c7_4.
                when (position) {
                    0 -> viewHolder.binding.titleView.setTextColor(
                        viewHolder.context.resources.getColor(
                            R.color.c7_2,
                            null
                        )
                    )

                    1 -> viewHolder.binding.titleView.setTextColor(
                        viewHolder.context.resources.getColor(
                            R.color.c7_8,
                            null
                        )
                    )

                    2 -> viewHolder.binding.titleView.setTextColor(
                        viewHolder.context.resources.getColor(
                            R.color.c7_3,
                            null
                        )
                    )

                    else -> viewHolder.binding.titleView.setTextColor(
                        viewHolder.context.resources.getColor(
                            R.color.c7_4,
                            null
                        )
                    )
                }
                bindRankItem(viewHolder.binding.topImage, viewHolder.binding.coverImage, news, viewHolder.onClickLister)
                // The displayed rank is position plus one, so position 0 shows "1" and position 9
                // shows "10".
                viewHolder.binding.titleView.text = "${position + 1}"
                viewHolder.binding.descriptionView.text = news.title
                viewHolder.binding.root.setOnClickListener(
                    TopNewsClickListener(news, viewHolder)
                )
                // bind runs after the fields above are set, on the same holder and the same news
                // item.
                viewHolder.bind(news)
            }

            is TopNewsModel.SmallAdItem -> {
                val adHolder = holder as AdSlotViewHolder
                // The comparison uses the adapter-wide positionId rather than a per-holder value.
                // A second ad holder bound with the same id therefore skips loadAd and keeps
                // whatever it already shows.
                if(positionId != model.positionId){
                    positionId = model.positionId
                    adHolder.loadAd(model.positionId, true)
                }
            }
            else -> {}
        }
    }

    /**
     * viewType is the layout id from getItemViewType. Each binding is inflated with attachToParent
     * false because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_hottest_news -> ImageNewsViewHolder(
                context = context,
                ItemHottestNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClickLister,
                onFailLoadImage
            )

            R.layout.item_news_stylel_normal -> TopNewsViewHolder(
                context = context,
                NewsItem3Binding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClickLister,
                onFailLoadImage
            )

            R.layout.item_top_news_for_search -> TextNewsViewHolder(
                context = context,
                ThumbnailTextBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClickLister,
                onFailLoadImage
            )

            // The ad holder receives no click or failure callbacks.
            R.layout.item_ad_style_small -> AdSlotViewHolder(
                binding = AdSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            R.layout.item_bottom_common -> BottomItemHolder(
                binding = ItemBottomCommonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClickLister
            )

            else -> {
                TopNewsViewHolder(
                    context = context,
                    NewsItem3Binding.inflate(LayoutInflater.from(parent.context), parent, false),
                    onClickLister,
                    onFailLoadImage
                )
            }
        }
    }

    /**
     * Recycled holders release their per-row resources here before they are reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is TopNewsViewHolder -> {
                // Clearing the Glide requests on both image views cancels pending loads, so a late
                // image cannot land in a view that has since been rebound. Any exception is only
                // logged.
                try {
                    holder.requestManager.clear(holder.binding.imgVideo)
                    holder.requestManager.clear(holder.binding.newsImage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            is AdSlotViewHolder -> {
                // After destroyAction runs, positionId is reset so the next SmallAdItem bind calls
                // loadAd again, even with an id that was already loaded.
                holder.destroyAction.invoke()
                positionId = ""
            }
            else -> {}
        }
    }

    /**
     * Partial update path. When payloads are present, news rows only rerun their holder's
     * bind(...), so text, images, colors and listeners from the last full bind stay in place; ad
     * and bottom rows ignore the update. The payload contents are never inspected.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            val model = getItem(position)

            when (model) {
                is TopNewsModel.HottestNews -> {
                    val viewHolder = holder as ImageNewsViewHolder
                    val news = model.news
                    viewHolder.bind(news)
                }

                is TopNewsModel.TopNews -> {
                    val viewHolder = holder as TopNewsViewHolder
                    viewHolder.bind(model.news, model.topNum)
                }

                is TopNewsModel.SearchTopNews -> {
                    val viewHolder = holder as TextNewsViewHolder
                    val news = model.news
                    viewHolder.bind(news)
                }

                else -> Unit
            }
        } else {
            // With no payloads, the row falls back to the full bind.
            onBindViewHolder(holder, position)
        }
    }
}
