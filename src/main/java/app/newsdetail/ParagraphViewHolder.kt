/*
 * Binds the first paragraph of a news detail: the text, an AI photo credit, a status-driven "more"
 * area, and either a cover image or an embedded video web view. bindParagraph fills the text, and
 * bindStatus switches on status strings and may rebind it. bindMedia picks video or cover.
 * loadCover starts a Glide bitmap request into ImageTarget, which scales the bitmap, wraps it in a
 * ripple and reports load time. On failure it adds the news id to failedImageIds, so later loads
 * use imgUrl instead of orgImgUrl. bindStatus stores fullContent, which bindMedia reads, so
 * bindStatus has to run first for that flag to apply.
 */
package app.newsdetail

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import com.tencent.mmkv.MMKV

import app.analytics.ClickType
import app.databinding.FirstParagraphBinding
import app.support.dpToPx
import app.support.enableCopyMenu
import app.support.failedImageIds
import app.support.getLoadingPlaceholder
import app.support.getScreenSize
import app.support.reportPictureLoadTime
import app.support.scaleBitmapToWidth

class ParagraphViewHolder(
  val activity: FragmentActivity,
  val binding: FirstParagraphBinding,
  val onClickListener: (View, Any, ClickType) -> Unit,
  private val onFailLoadImage: (View, Any, ClickType) -> Unit,
  val voiceView: View?,
  var webView: NewsWebView?
) : RecyclerView.ViewHolder(
  binding.root
) {

  /**
   * Set only by bindStatus; in browser mode 2, bindMedia hides the cover while this is false.
   */
  var fullContent: Boolean = false

  /** The view the adapter lists for exposure tracking. */
  val trackView: View get() = itemView

  /**
   * Once true, bindMedia skips all layout work and only re-triggers playback, so the web view is
   * attached and loaded at most once per holder.
   */
  var videoLoaded: Boolean = false

  private val reloadAction = { binding.actionView.loadAd() }

  /**
   * Holds the bound news link, or an empty string when the news has none.
   */
  internal var linkUrl: String = ""

  internal fun bindParagraph(paragraphModel: ParagraphModel.FirstParagraph) {
    val news = paragraphModel.news
    linkUrl = news.linkUrl.orEmpty()
    // A null or empty paragraph hides the text view entirely.
    if (TextUtils.isEmpty(paragraphModel.paragraph)) {
      binding.newsContent.visibility = View.GONE
    } else {
      binding.newsContent.visibility = View.VISIBLE
      binding.newsContent.text = paragraphModel.paragraph
      binding.newsContent.enableCopyMenu(news)
    }
    // The credit appears only for AI news whose source title is non-empty.
    if (news.isAiNews && !TextUtils.isEmpty(news.newsSourceTitle)) {
      binding.imageSource.visibility = View.VISIBLE
      val source = news.newsSourceTitle.orEmpty()
      val imageSource = activity.getString(R.string.App_photoby, source)
      val ssb = SpannableString(imageSource)
      // Case-sensitive search for the source name inside the formatted string; for example, "Photo
      // by Foo" gives start 9 and an underline over 9 to 12.
      val start = imageSource.indexOf(source, 0, false)
      if (start != -1) {
        ssb.setSpan(
          UnderlineSpan(), start, start + source.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.imageSource.text = ssb
      }
    } else {
      binding.imageSource.visibility = View.GONE
    }
  }

  internal fun bindStatus(
    paragraphModel: ParagraphModel.FirstParagraph,
    fullContent: Boolean
  ) {
    // Stored before the switch, so unknown statuses still update the flag but change nothing else.
    this.fullContent = fullContent
    when (paragraphModel.status) {
      "loading_full" -> {
        binding.actionMore.visibility = View.VISIBLE
        binding.loadingText.text = activity.getString(R.string.App_Full_Content_Loading)
        binding.lottieView.visibility = View.VISIBLE
        binding.expandIcon.visibility = View.GONE
      }

      "read_source" -> {
        binding.actionMore.visibility = View.GONE
      }

      "full_is_loaded" -> {
        binding.actionMore.visibility = View.GONE
        // Rebinds the now-full paragraph and lifts the line cap so the whole text shows.
        bindParagraph(paragraphModel)
        binding.newsContent.maxLines = Integer.MAX_VALUE
        binding.actionView.bindSource(paragraphModel.news)
      }

      "status_compliance" -> {
        binding.actionMore.visibility = View.GONE
        // Swaps the last three characters for "...", so "abcdef" becomes "abc..."; text of three
        // characters or fewer is shown unchanged.
        binding.newsContent.text = if (paragraphModel.paragraph.orEmpty().length > 3) {
          "${
            paragraphModel.paragraph.orEmpty().subSequence(0, paragraphModel.paragraph.orEmpty().length - 3)
          }..."
        } else {
          paragraphModel.paragraph
        }
      }

      "change_follow" -> {
        binding.actionView.updateFollowButton(paragraphModel.news)
      }
    }
  }

  /**
   * Returns null for a missing context or a zero dimension. Otherwise it also resizes the media
   * container as a side effect, and that resize happens even if the icon drawable then fails to
   * load.
   */
  private fun createPlaceholder(context: Context?, newsWidth: Int, newsHeight: Int): LayerDrawable? {
    if (context == null) return null
    if (newsWidth == 0 || newsHeight == 0) return null
    val placeholderImage = ContextCompat.getDrawable(context, R.drawable.icon_picture_loading)
    val viewWidth = context.getScreenSize().x - 16.dpToPx() * 2f
    // Keeps the cover's aspect ratio at the padded screen width; with a screen width of 1080 and
    // 16.dpToPx() of 48, viewWidth is 984, so an 800×600 cover gives 600/800×984 = 738.
    val viewHeight = (newsHeight.toFloat() / newsWidth * viewWidth).toInt()
    binding.flyMediaContainer.layoutParams.height = viewHeight
    val colorDrawable = GradientDrawable()
    colorDrawable.setColor(ContextCompat.getColor(context, R.color.c1_1))
    colorDrawable.cornerRadius = 4.dpToPx().toFloat()
    if (placeholderImage != null) {
      // Centre the loading icon inside the coloured background
      val top = (viewHeight - 80.dpToPx()) / 2f
      val start = (viewWidth - 80.dpToPx()) / 2f
      val arr = arrayOf(
        colorDrawable,
        placeholderImage
      )
      val layerDrawable = LayerDrawable(arr)
      // Insets only layer 1, the icon; with 80.dpToPx() of 240 and the sizes above, top =
      // (738−240)/2 = 249 and start = (984−240)/2 = 372.
      layerDrawable.setLayerInset(1, start.toInt(), top.toInt(), start.toInt(), top.toInt())
      return layerDrawable
    }
    return null
  }

  internal fun bindMedia(news: News) {
    if (!videoLoaded) {
      // Videos other than YouTube show the cover overlay with a spinner. The size is 0×0, so
      // createPlaceholder yields null and big_news_loading is used whenever coverImageSize is set.
      if (news.isVideoNews && !news.videoId.equals("youtube", true)) {
        binding.layoutImage.visibility = View.VISIBLE
        binding.layoutImage.bringToFront()
        binding.loading.visibility = View.VISIBLE
        loadCover(binding.coverImage, 0, 0, news, onFailLoadImage)
      } else {
        if (!news.hasCover()) {
          binding.flyMediaContainer.visibility = View.GONE
        } else {
          val browserMode = try {
            // Any failure reading the stored browser mode falls back to mode 0.
            MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 0)
          } catch (e: Exception) {
            e.toString()
            0
          }
          if (browserMode == 2 && !fullContent) {
            binding.flyMediaContainer.visibility = View.GONE
          } else {
            binding.flyMediaContainer.visibility = View.VISIBLE
            // A missing cover size becomes 0×0; loadCover then uses the generic loading
            // placeholder because coverImageSize is null.
            val coverSize = news.coverImageSize?.let { Point(it.first, it.second) } ?: Point(0, 0)
            loadCover(
              binding.coverImage,
              coverSize.x,
              coverSize.y,
              news,
              onFailLoadImage
            )
          }
        }
        binding.loading.visibility = View.GONE
      }
      // Runs after the cover branches, so a video page gets both the cover and the web view.
      if (news.isVideoNews) {
        if (!news.videoId.equals("youtube", true)) {
          binding.playYoutubeVideo.visibility = View.GONE
          val url = news.videoId.orEmpty()
          if (!videoLoaded) {
            webView?.setProgressListener(ImageLoadCallback(this, url))
            webView.toString()
            try {
              val currentWebView = webView
              // A View can have only one parent, and addView throws if the web view is still
              // attached elsewhere, so it is detached first.
              if (currentWebView != null && currentWebView.parent != null) {
                (currentWebView.parent as ViewGroup).removeView(currentWebView)
              }
              binding.flyMediaContainer.addView(
                webView,
                FrameLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT
                )
              )
            } catch (e: Exception) {
              e.printStackTrace()
            }
            // Marked loaded before loadUrl, so every later bindMedia call only replays playback.
            videoLoaded = true
            webView?.loadUrl(url)
            // Keeps the cover overlay above the newly added web view.
            binding.layoutImage.bringToFront()
          }
          playVideo(url)
        } else {
          binding.playYoutubeVideo.visibility = View.VISIBLE
        }
      }
    } else {
      playVideo(news.videoId.orEmpty())
    }
  }

  /**
   * Does nothing for a null view or news, and an empty orgImgUrl hides the image. runCatching
   * swallows any exception thrown while building the request.
   */
  private fun loadCover(
    imageView: ShapeableImageView?, width: Int,
    height: Int,
    news: News?,
    onFailLoadImage: ((View, Any, ClickType) -> Unit)?
  ) {
    if (imageView == null) return
    if (news == null) return
    runCatching {
      if (TextUtils.isEmpty(news.orgImgUrl)) {
        imageView.visibility = View.GONE
      } else {
        imageView.visibility = View.VISIBLE

        // After an original image fails once for a news id, later loads of that news request
        // imgUrl instead.
        val isOriginalImage = !news.orgImgUrl.isNullOrEmpty() && !failedImageIds.contains(news.newsId)
        val imgUrl = if (isOriginalImage) news.orgImgUrl else news.imgUrl
        val startLoadTime = System.currentTimeMillis()
        val requestOptions = Glide.with(NewsApplication.helper.application)
          .asBitmap()
          .load(imgUrl)
        val cSize = news.coverImageSize
        // Without a cover size, the generic loading placeholder is used; with one, a placeholder
        // is sized to the cover, which may be null for zero sizes.
        val placeholder = if (cSize == null) {
          imageView.context.getLoadingPlaceholder()
        } else {
          createPlaceholder(imageView.context, width, height)
        }
        placeholder?.let {
          requestOptions.placeholder(it)
        } ?: requestOptions.placeholder(R.drawable.big_news_loading)


        // DiskCacheStrategy.ALL caches both the source data and the decoded result.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).into(
          ImageTarget(
            news,
            imageView,
            isOriginalImage,
            startLoadTime,
            onFailLoadImage,
            cSize,
            this)
        )
      }
    }
  }

  fun playVideo(videoUrl: String) {
    // Matches only the exact lowercase "youtube" and clicks the player's large play button by
    // script. Any other value injects a script that sets autoplay on the page's first video
    // element, and script failures are only printed.
    if (videoUrl.equals("youtube", false)) {
      try {
        webView?.loadUrl("javascript:(function() { document.getElementsByClassName('ytp-large-play-button ytp-button')[0].click() })()")
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else {
      try {
        webView?.loadUrl(
          "javascript:(function() { " +
              "var videoList = document.getElementsByTagName('video');" +
              "videoList[0].setAttribute('autoplay', true) })()"
        )
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  private fun scaleBitmapToScreenWidth(
    imageView: ImageView,
    bitmap: Bitmap
  ): BitmapDrawable? {
    // For example, a 1200×900 bitmap gives a ratio of 0.75, so at viewWidth 984 the target height
    // is 738. The method returns null only when both the width and the height come out as zero.
    val ratio = bitmap.height.toFloat() / bitmap.width
    val viewWidth = imageView.context.getScreenSize().x - 16.dpToPx() * 2f
    val viewHeight = ratio * viewWidth
    return if (viewWidth == 0f && viewHeight.toInt() == 0) {
      null
    } else {
      BitmapDrawable(
        NewsApplication.helper.application.resources,
        Bitmap.createScaledBitmap(bitmap, viewWidth.toInt(), viewHeight.toInt(), false)
      )
    }
  }

  /**
   * Glide target that draws the loaded bitmap into the cover view. It reports the load time to
   * analytics and, on failure, records the id and notifies the callback.
   */
  private class ImageTarget(
    private val news: News,
    private val imageView: ShapeableImageView,
    private val isOriginalImage: Boolean,
    private val startTime: Long,
    private val onClickListener: ((View, Any, ClickType) -> Unit)?,
    private val coverSize: Pair<Int, Int>?,
    private val holder: ParagraphViewHolder
  ) : CustomTarget<Bitmap>() {
    override fun onResourceReady(
      resource: Bitmap, transition: Transition<in Bitmap>?
    ) {
      // Success is reported before scaling, so the timing excludes scaling and drawing.
      reportPictureLoadTime(startTime, false, 0L, "detail", true)
      try {
        resource.toString()
        // A known cover size means the placeholder was sized to the screen width, so the bitmap is
        // scaled the same way.
        val scaleBitmapDrawable = if (coverSize != null) {
          holder.scaleBitmapToScreenWidth(imageView, resource)
        } else {
          imageView.scaleBitmapToWidth(resource)
        }
        // Video covers are set directly. Other covers get a translucent ripple for tap feedback
        // and are left as they are if scaling returned null.
        if (news.isVideoNews) {
          imageView.setImageDrawable(scaleBitmapDrawable)
        } else {
          scaleBitmapDrawable?.let {
            val drawable = RippleDrawable(
              ColorStateList.valueOf(ContextCompat.getColor(imageView.context, R.color.translucent20)), it, null
            )
            imageView.setImageDrawable(drawable)
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    /**
     * Uses the same ripple wrapping as onResourceReady, so the placeholder and the final image
     * look alike.
     */
    override fun onLoadStarted(placeholder: Drawable?) {
      try {
        if (news.isVideoNews) {
          imageView.setImageDrawable(placeholder)
        } else {
          val drawable = RippleDrawable(
            ColorStateList.valueOf(ContextCompat.getColor(imageView.context, R.color.translucent20)), placeholder, null
          )
          imageView.setImageDrawable(drawable)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
      try {
        // Glide calls this when the request is cleared; swapping in the placeholder drops the
        // view's hold on the released bitmap.
        imageView.setImageDrawable(placeholder)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
      // Only a failed original-image attempt is recorded, so a failure on imgUrl does not change
      // the fallback set.
      if (isOriginalImage) {
        failedImageIds.add(news.newsId)
      }
      reportPictureLoadTime(startTime, true, news.id, "detail", true)
      // Passes the view and news with LOAD_CACHE_IMAGE to the failure callback.
      onClickListener?.invoke(imageView, news, ClickType.LOAD_CACHE_IMAGE)
    }
  }
}
