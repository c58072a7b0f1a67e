/*
 * Binds one news item to a default-style feed row: related-news link, publish text, optional area
 * text, type icon, title colour by read state, like/share and comment views, and the cover images.
 * With more than one cover on a non-media item, the main image is hidden and loadCovers builds two
 * or three image views into a strip anchored at the main image's top-left. Otherwise
 * loadNewsImages fills the main and top images. Loading placeholders are cached in DrawableCache
 * once per layout and copied for every image view, and the strip is emptied on each bind because
 * rows are recycled.
 */
package app.newsfeed

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.relate.RelateNewsActivity
import app.databinding.ItemNewsStyleDefaultBinding
import app.support.Analytics
import app.support.DrawableCache
import app.analytics.ClickType
import app.support.dpToPx
import app.support.getScreenSize
import app.support.setOnSafeClickListener
import app.support.loadNewsImages
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class NewsItemViewHolder(
    private val context: Context,
    private val rootBinding: ItemNewsStyleDefaultBinding,
    val onClickLister: Function3<View, Any, ClickType, Unit>,
    private val onFailLoadImage: Function3<View, Any, ClickType, Unit>
) :
    RecyclerView.ViewHolder(rootBinding.root) {

    /**
     * A second binding over the same root, so it reaches the same views as rootBinding.
     */
    private var binding = ItemNewsStyleDefaultBinding.bind(rootBinding.root)
    /**
     * Set first in each bind, so it holds the last news shown in this row.
     */
    var currentNews: News? = null
    // Holds the views made by loadCovers, laid over the main image's place.
    private val coverStrip = LinearLayout(context).also {
        // Built once per holder and reused; its children are replaced on every bind.
        binding.root.addView(it, ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { startToStart = R.id.news_image; topToTop = R.id.news_image })
    }

    /**
     * Cancels pending or shown Glide loads on both main images; any exception is only printed.
     * Requests are made through the application, so they don't follow an activity's lifecycle.
     */
    fun reloadImages() {
        try {
            Glide.with(NewsApplication.application)
                .clear(binding.newsImage)
            Glide.with(NewsApplication.application)
                .clear(binding.newsImageTop)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * lat and lng default to empty; a null or empty lat hides the location row without looking at
     * lng.
     */
    fun bind(
        news: News,
        lat: String? = "", lng: String? = ""
    ) {
        currentNews = news
        if (news.hasSimilarityNews()) {
            binding.tvRelate.visibility = View.VISIBLE
            binding.tvRelate.text = binding.tvRelate.context.getString(R.string.App_Related_news) +
                    binding.tvRelate.context.getString(R.string.App_More_Symbolic)
            binding.tvRelate.setOnSafeClickListener {
                Analytics.logEvent("NewsList_RelatedNews_Click")
                RelateNewsActivity.start(binding.tvRelate.context, news.newsId)
            }
        } else {
            binding.tvRelate.visibility = View.GONE
        }
        binding.tvPublish.text = news.getPublish(context)
        // Holds the area text, not a time: empty when lat is empty, otherwise whatever
        // getDisplayArea returns for the coordinates.
        val time = if (TextUtils.isEmpty(lat)) {
            ""
        } else {
            news.getDisplayArea(lat ?: "", lng ?: "")
        }
        // City name, location icon and dot are shown or hidden together.
        if (TextUtils.isEmpty(time)) {
            binding.cityName.visibility = View.GONE
            binding.icLocation.visibility = View.GONE
            binding.dot.visibility = View.GONE
        } else {
            binding.cityName.visibility = View.VISIBLE
            binding.icLocation.visibility = View.VISIBLE
            binding.dot.visibility = View.VISIBLE
            binding.cityName.text = time
        }
        var initialImage: ShapeableImageView? = binding.newsImage
        val loadingImage = binding.newsImageTop
        val newsTitle = binding.newsTitle
        // Refilled from the parsed JSON on every bind, with null giving an empty list, so count is
        // 0 for items without covers.
        news.coverList = news.coverListFromJson ?: arrayListOf()
        val count = news.coverList.size
        coverStrip.removeAllViews()
        // Reset to visible, because an earlier multi-cover bind on this recycled row may have
        // hidden it.
        binding.newsImage.visibility = View.VISIBLE
        // Example: 3 or more covers give the three-image strip and exactly 2 give two images,
        // while 0 or 1 covers, or any media item, fall through to the single-image load.
        if (count > 1 && !news.isMediaNews()) {
            // INVISIBLE rather than GONE keeps the image's space in the layout for the strip
            // anchored to it.
            binding.newsImage.visibility = View.INVISIBLE
            if (count == 2) {
                loadCovers(false, news)
            } else {
                loadCovers(true, news)
            }
            // Null marks that the strip has taken over, so the single-image load below is skipped.
            initialImage = null
        }
        if (initialImage != null) {
            loadNewsImages(initialImage, loadingImage, null, news, onFailLoadImage)
        }
        newsTitle.text = news.title
        newsTitle.tag = news.id
        bindActions(news)
        // Both listeners are replaced on each bind so they carry this holder and the current news.
        binding.root.setOnTouchListener(NewsItemTouchListener(this))
        binding.root.setOnClickListener(MultiClickListener(0, news, this))
    }

    /**
     * Updates the type icon, like/share view, title colour and comment view without touching
     * covers.
     */
    fun bindActions(
        news: News
    ) {
        // Video is checked first, so an item flagged as both video and voice shows the video icon.
        if (news.isVideoNews) {
            binding.ivType.visibility = View.VISIBLE
            binding.ivType.setImageResource(R.drawable.icon_video)
        } else if (news.isVoiceNews) {
            binding.ivType.visibility = View.VISIBLE
            binding.ivType.setImageResource(R.drawable.ic_audio_frequency_list)
        } else {
            binding.ivType.visibility = View.GONE
        }

        binding.likeShareView.bindNews(news)
        val newsTitle = binding.newsTitle
        // isRead is 1 once the news has been opened
        if (news.isRead == 1) {
            newsTitle.setTextColor(ContextCompat.getColor(context, R.color.t3))
        } else {
            newsTitle.setTextColor(ContextCompat.getColor(context, R.color.t1))
        }
        // Comment taps are forwarded with the tapped view, this news and CLICK_NEW_LIST_COMMENT.
        rootBinding.commentView.bind(news) {
            onClickLister.invoke(it, news, ClickType.CLICK_NEW_LIST_COMMENT)
        }
    }

    /**
     * have3Image chooses three covers (indexes 0, 1, 2) or two (0, 1), each sized to share the
     * screen width less 16dp padding on each side.
     */
    fun loadCovers(have3Image: Boolean, news: News) {
        // Example, if dpToPx gives 3px per dp: a 1080px screen gives 1080 - 96 = 984px of strip
        // width.
        val widthPixels = context.getScreenSize().x - 16.dpToPx() * 2
        // Height comes from the full strip width, so 984px gives about 552px, the same for every
        // cover.
        val imageHeight = widthPixels / 1.7826f
        var imageWidth = 0f

        if (have3Image) {
            // The subtracted gap equals the 1dp margins set below: four for three covers, two for
            // two. With 984px, three covers are 324px wide and two are 489px.
            imageWidth = ((widthPixels - 4.dpToPx()) / 3)
        } else {
            imageWidth = ((widthPixels - 2.dpToPx()) / 2)
        }

        var loading: LayerDrawable? = null

        // The loading placeholder is built once per cover layout and cached
        if (have3Image) {
            // The cached placeholder keeps the insets computed from the first call's sizes; later
            // calls reuse it unchanged.
            if (DrawableCache.threeCoverPlaceholder == null) {
                context?.let { context ->
                    val icon =
                        ContextCompat.getDrawable(context, R.drawable.icon_picture_loading_small)
                    // Background layer filled with c1_1, under the loading icon.
                    val shit = GradientDrawable()
                    shit.setColor(ContextCompat.getColor(context, R.color.c1_1))
                    // If the icon can't be loaded, loading stays null, nothing is cached and the
                    // next call tries again.
                    icon?.let {
                        val removeWidthPx = 50.dpToPx()
                        val removeHeightPx = 50.dpToPx()
                        // Insets centre a 50dp icon: a 324x552px cover with a 150px icon gives
                        // left 87 and top 201 on both sides.
                        val top = ((imageHeight.toInt() - removeHeightPx) / 2).toInt()
                        val left = ((imageWidth.toInt() - removeWidthPx) / 2).toInt()
                        loading =
                            LayerDrawable(arrayOf(shit, icon)).apply {
                                setLayerInset(1, left, top, left, top)
                            }
                        DrawableCache.threeCoverPlaceholder = loading
                    }
                }
            } else {
                loading = DrawableCache.threeCoverPlaceholder
            }
        } else {
            // The two-cover placeholder is cached separately, since its cover width and so its
            // insets differ.
            if (DrawableCache.twoCoverPlaceholder == null) {
                context?.let { context ->
                    val icon =
                        ContextCompat.getDrawable(context, R.drawable.icon_picture_loading_small)
                    val shit = GradientDrawable()
                    shit.setColor(ContextCompat.getColor(context, R.color.c1_1))
                    icon?.let {
                        val removeWidthPx = 50.dpToPx()
                        val removeHeightPx = 50.dpToPx()
                        val top = ((imageHeight.toInt() - removeHeightPx) / 2).toInt()
                        val left = ((imageWidth.toInt() - removeWidthPx) / 2).toInt()
                        loading =
                            LayerDrawable(arrayOf(shit, icon)).apply {
                                setLayerInset(1, left, top, left, top)
                            }
                        DrawableCache.twoCoverPlaceholder = loading
                    }
                }
            } else {
                loading = DrawableCache.twoCoverPlaceholder
            }
        }

        // First cover: 1dp right margin and 4dp rounded left corners, starting from its current
        // shape model.
        val firstIv = ShapeableImageView(context)
        firstIv.layoutParams = LinearLayout.LayoutParams(imageWidth.toInt(), imageHeight.toInt())
        if (firstIv.layoutParams is LinearLayout.LayoutParams) {
            (firstIv.layoutParams as LinearLayout.LayoutParams).setMargins(
                0, 0,
                1.dpToPx().toInt(), 0
            )
        }
        firstIv.shapeAppearanceModel.apply {
            val radius = 4.dpToPx()
            firstIv.shapeAppearanceModel =
                ShapeAppearanceModel.Builder(this)
                        .setTopLeftCornerSize(radius)
                        .setBottomLeftCornerSize(radius)
                        .build()
        }
        val application = NewsApplication.application
        // Each image view gets its own copy of the shared placeholder via newPlaceholder.
        Glide.with(application)
            .load(news.getCoverByIndex(0))
            .placeholder(newPlaceholder(loading))
            .transition(DrawableTransitionOptions.withCrossFade())
            .centerCrop()
            .into(firstIv)
        coverStrip.addView(firstIv)

        // Middle cover exists only with three images, with 1dp on both sides and its default
        // corners.
        if (have3Image) {
            val secondIv = ShapeableImageView(context)
            secondIv.layoutParams = LinearLayout.LayoutParams(imageWidth.toInt(), imageHeight.toInt())
            if (secondIv.layoutParams is LinearLayout.LayoutParams) {
                (secondIv.layoutParams as LinearLayout.LayoutParams).setMargins(
                    1.dpToPx().toInt(),
                    0,
                    1.dpToPx().toInt(),
                    0
                )
            }
            Glide.with(NewsApplication.application)
                .load(news.getCoverByIndex(1))
                .placeholder(newPlaceholder(loading))
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(secondIv)
            coverStrip.addView(secondIv)
        }
        // Last cover loads index 2 with three images or index 1 with two, with 1dp left margin and
        // rounded right corners.
        val threeIv = ShapeableImageView(context)
        threeIv.layoutParams = LinearLayout.LayoutParams(imageWidth.toInt(), imageHeight.toInt())
        if (threeIv.layoutParams is LinearLayout.LayoutParams) {
            (threeIv.layoutParams as LinearLayout.LayoutParams).setMargins(
                1.dpToPx().toInt(),
                0, 0, 0
            )
        }
        threeIv.shapeAppearanceModel.apply {
            val radius = 4.dpToPx()
            threeIv.shapeAppearanceModel =
                ShapeAppearanceModel.Builder(this)
                        .setTopRightCornerSize(radius)
                        .setBottomRightCornerSize(radius)
                        .build()
        }
        Glide.with(NewsApplication.application)
            .load(news.getCoverByIndex(if (have3Image) 2 else 1))
            .placeholder(newPlaceholder(loading))
            .transition(DrawableTransitionOptions.withCrossFade())
            .centerCrop()
            .into(threeIv)
        coverStrip.addView(threeIv)
    }

    /**
     * Copies the cached drawable through its constant state and mutates the copy, so per-view
     * changes such as bounds or crossfade alpha don't reach the shared one. With no constant state
     * the source itself is returned, and null stays null.
     */
    private fun newPlaceholder(source: LayerDrawable?): Drawable? =
        source?.constantState?.newDrawable()?.mutate() ?: source
}
