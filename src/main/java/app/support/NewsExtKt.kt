/*
 * Collects top-level helpers: tap and click throttles kept in shared timestamps, toast display,
 * sharing, layout and color animations, WebView and app night mode, and text and collection
 * utilities. Cover images load through Glide. loadImage and loadImageFallback prefer imgUrl and
 * record the news id in failedImageIds once that URL fails, so later binds use orgImgUrl, while
 * loadFail loads orgImgUrl directly. Load times go through reportPictureLoadTime and
 * reportPictureEvent. These keep a pending cost in NewsApplication.timestampMap between a failed
 * imgUrl load and a later report for the same id, and aggregate second buckets into
 * NewsApplication.imageLoadList. The alias functions at the end forward to the same helpers.
 */
package app.support

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.ImageLoadBean
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.tencent.mmkv.MMKV
import app.analytics.ClickType
import app.city.CityLocator
import config.RemoteConfig
import app.databinding.NewsItem3Binding
import app.image.transform.BlurTransform
import app.image.transform.RoundedCornerTransform
import crash.Logger
import app.support.CoroutineErrorHandler
import app.support.NetworkUtils

import app.toast.DefaultToastStrategy
import app.toast.ToastManager
import app.toast.style.OffsetToastStyle
import app.widget.NewsToastStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil

/**
 * Last accepted time for isRapidTap only; it is kept apart from lastActionTime so the 100 ms check
 * does not move the other windows.
 */
private var lastTapTime: Long = 0
/**
 * Shared by isDoubleTap, isWithinOneSecond and, through isDoubleTap, applyDayNightMode and
 * isFastClick, so an accepted call to any of them moves the window for all the others.
 */
var lastActionTime: Long = 0
private var lastLoadTime: Long = 0
private var lastShowTime: Long = 0
private var lastPreloadTime: Long = 0

/**
 * Reports a repeat when called 1 to 299 ms after the last accepted call. A repeat does not move
 * lastActionTime, so the window stays anchored to the accepted call. Example: with a call accepted
 * at 1000, a call at 1200 gives true, and a call at 1350 gives false and becomes the new anchor. A
 * difference of 0, or a negative one after a clock change, counts as a new action.
 */
fun isDoubleTap(): Boolean {
	val now = System.currentTimeMillis()
	val diff = now - lastActionTime
	return if (diff in 1L..299L) {
		true
	} else {
		lastActionTime = now
		false
	}
}

/**
 * Same scheme as isDoubleTap with a 1 to 1000 ms window and the same lastActionTime, so a recent
 * isDoubleTap call can make this return true, and the reverse.
 */
fun isWithinOneSecond(): Boolean {
	val now = System.currentTimeMillis()
	val diff = now - lastActionTime
	return if (diff in 1L..1000L) {
		true
	} else {
		lastActionTime = now
		false
	}
}

/**
 * 100 ms variant with its own lastTapTime; the first call after startup passes because the gap
 * from 0 is large.
 */
fun isRapidTap(): Boolean {
	val now = System.currentTimeMillis()
	val diff = now - lastTapTime
	return if (diff in 1L..100L) {
		true
	} else {
		lastTapTime = now
		false
	}
}


/**
 * Each call captures its own lastClickTime, so throttling is per listener, not global. A click is
 * dropped unless strictly more than 500 ms have passed since the last accepted one. Example: after
 * a click accepted at T, a click at T+400 is dropped and one at T+600 runs.
 */
fun View.setOnSafeClickListener(action: (View) -> Unit) {
	var lastClickTime = 0L
	val interval = 500L
	// 两次点击间隔不足 interval 时忽略
	setOnClickListener {
		val now = System.currentTimeMillis()
		if (now - lastClickTime > interval) {
			lastClickTime = now
			action(it)
		}
	}
}

/**
 * Resets the global style on each call and wraps it in OffsetToastStyle shifted by 70 dp, so any
 * style set elsewhere is replaced; ToastManager.strategy must be a DefaultToastStrategy or the
 * cast throws ClassCastException.
 */
fun showToast(resId: Int) {
	ToastManager.setStyle(NewsToastStyle())
	val yOffset = 70.dpToPx().toInt()
	val strategy = ToastManager.strategy
	(strategy as DefaultToastStrategy).toastStyle = OffsetToastStyle(ToastManager.style, yOffset)
	ToastManager.show(resId)
}

/**
 * Same setup as the resource overload, for literal text.
 */
fun showToast(message: CharSequence) {
	ToastManager.setStyle(NewsToastStyle())
	val yOffset = 70.dpToPx().toInt()
	val strategy = ToastManager.strategy
	(strategy as DefaultToastStrategy).toastStyle = OffsetToastStyle(ToastManager.style, yOffset)
	ToastManager.show(message)
}

//<editor-fold desc="Share">
fun shareNews(context: Context?, news: News?) {
	// A null context or null news does nothing, and only news.id is passed on, under
	// EXTRA_KEY_AUTO_ID.
	if (context == null) {
		return
	}
	news ?: return
	val intent = Intent(context, ShareAppActivity::class.java)
	intent.putExtra("EXTRA_KEY_AUTO_ID", news.id)
	// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context such
	// as the application.
	if (context !is Activity) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
	}
	context.startActivity(intent)
}
//</editor-fold>

//<editor-fold desc="Page Animation">
fun setLayoutAnimationType(viewGroup: ViewGroup, type: Int) {
	// -1 keeps whatever layout animation the group already has; 1 selects the alpha animation, and
	// 0 or any other value selects the from-bottom one.
	if (type == -1) {
		return
	}
	val context = viewGroup.context
	val controller =
		when (type) {
			1 -> AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_alpha)
			0 -> AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom)
			else -> AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom)
		}
	viewGroup.layoutAnimation = controller
	// scheduleLayoutAnimation makes the new controller run on the next layout pass instead of only
	// on the group's first layout.
	viewGroup.scheduleLayoutAnimation()
}

fun RecyclerView.scrollToPositionDelayed(position: Int) {
	// Posting runs ItemAnimationRunnable on a later pass of the view's message queue rather than
	// immediately.
	post(ItemAnimationRunnable(this, position))
}

fun createBackgroundColorAnimator(view: View?): ObjectAnimator {
	// Without a view, colors come from the application context. The animator drives the
	// backgroundColor property from c5_6 to c1 linearly over 700 ms and is returned unstarted.
	val context = view?.context ?: NewsApplication.application
	val colorAnimation = ObjectAnimator.ofArgb(
		view,
		"backgroundColor",
		ContextCompat.getColor(context, R.color.c5_6),
		ContextCompat.getColor(context, R.color.c1)
	)
	colorAnimation.interpolator = LinearInterpolator()
	colorAnimation.duration = 700L
	return colorAnimation
}

//</editor-fold>

//<editor-fold desc="初始化WebView">
fun applyWebDarkMode(activity: FragmentActivity, view: WebView?) {
	// Follows the activity's own night-mode configuration, not AppCompat's default, and prefers
	// algorithmic darkening over the older force-dark setting when both exist.
	if (view == null) return
	// 获取当前的 UI 模式
	val currentNightMode =
		activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
	when (currentNightMode) {
		Configuration.UI_MODE_NIGHT_NO,
		Configuration.UI_MODE_NIGHT_UNDEFINED -> {
			try {
				if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
					WebSettingsCompat.setAlgorithmicDarkeningAllowed(view.settings, false)
				} else {
					if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
						WebSettingsCompat.setForceDark(view.settings, WebSettingsCompat.FORCE_DARK_OFF)
					}
				}
			} catch (t: Throwable) {
				// If a feature check or the preferred call throws, setForceDark is tried directly;
				// a second failure is only printed.
				try {
					WebSettingsCompat.setForceDark(view.settings, WebSettingsCompat.FORCE_DARK_OFF)
				} catch (e: Throwable) {
					e.printStackTrace()
				}
			}
		}

		Configuration.UI_MODE_NIGHT_YES -> {
			try {
				if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
					WebSettingsCompat.setAlgorithmicDarkeningAllowed(view.settings, true)
				} else {
					if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
						WebSettingsCompat.setForceDark(view.settings, WebSettingsCompat.FORCE_DARK_ON)
					}
				}
			} catch (t: Throwable) {
				try {
					WebSettingsCompat.setForceDark(view.settings, WebSettingsCompat.FORCE_DARK_ON)
				} catch (e: Throwable) {
					e.printStackTrace()
				}
			}
		}
	}
}
//</editor-fold>

//<editor-fold desc="系统方法扩展">
fun Activity.hideSoftKeyboard() {
	val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
	// Without a focused view there is no window token to pass, so the keyboard is left as it is.
	this.currentFocus?.apply {
		imm.hideSoftInputFromWindow(
			this.windowToken,
			InputMethodManager.HIDE_NOT_ALWAYS
		)
	}
}

fun SwipeRefreshLayout.isRefreshViewVisible(): Boolean {
	return try {
		// Reads the SwipeRefreshLayout field named M by reflection and reports whether that view
		// is visible. A missing or inaccessible field gives false, so a library build without that
		// field turns this into a constant false.
		val clazz = SwipeRefreshLayout::class.java
		val field = clazz.getDeclaredField("M") // 下拉进度条
		field.isAccessible = true
		val loadProgressView: View = field.get(this) as View
		loadProgressView.visibility == View.VISIBLE
	} catch (ex: NoSuchFieldException) {
		ex.printStackTrace()
		false
	} catch (ex: IllegalAccessException) {
		ex.printStackTrace()
		false
	}
}

fun <T> MutableCollection<T>.removeAllMatching(
	otherList: List<T>,
	isSame: (T, T) -> Boolean
) {
	// Keeps the receiver items that match nothing in otherList, in their order, then rewrites the
	// collection; cost grows with receiver size times list size. Example: [1,2,3] with otherList
	// [2] under equality leaves [1,3].
	val list = this.filter { item -> otherList.none { isSame(item, it) } }
	clear()
	addAll(list)
}

fun <T> MutableCollection<T>.addAllUnmatched(
	otherList: List<T>,
	isSame: (T, T) -> Boolean
) {
	// Each candidate is checked only against the receiver's contents before this call, not against
	// other candidates, so two equal items in otherList are both added; an empty receiver takes
	// every item. Example: [1,2] plus [2,3,3] gives [1,2,3,3].
	val unmatchedItems = otherList.filter { item -> isEmpty() || none { isSame(item, it) } }
	addAll(unmatchedItems)
}

fun TextView.setTextSizeByLevel(level: Int, baseSize: Int) {
	// Level 1 yields baseSize and each level adds 2 sp. Example: level 3 with baseSize 14 sets 18
	// sp, and level 0 sets 12 sp.
	setTextSize(TypedValue.COMPLEX_UNIT_SP, ((level - 1) * 2 + baseSize).toFloat())
}
//</editor-fold>

fun applyDayNightMode() {
	// Shares the isDoubleTap throttle, so a call within 300 ms of any accepted action returns
	// without applying the stored mode.
	if (isDoubleTap()) {
		return
	}

	val night = try {
		// A failed MMKV read falls back to day mode.
		MMKV.defaultMMKV().decodeBool("DAY_NIGHT_MODE", false)
	} catch (e: Exception) {
		e.toString()
		false
	}

	try {
		// setDefaultNightMode is called only on a real change, because AppCompat recreates started
		// activities whenever the default mode changes.
		val mode = AppCompatDelegate.getDefaultNightMode()
		if (night) {
			if (mode != AppCompatDelegate.MODE_NIGHT_YES) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
			}
		} else { // 白天模式
			if (mode != AppCompatDelegate.MODE_NIGHT_NO) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
			}
		}
	} catch (e: Exception) {
		e.printStackTrace()
	}
}

fun setStatusBarColor(activity: FragmentActivity, color: Int) {
	val window = activity.window
	// The translucent flag must be cleared and system bar backgrounds enabled for statusBarColor
	// to take effect.
	window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
	window.statusBarColor = color
}

fun TextView.enableCopyMenu(news: News?) {
	news ?: return
	val textView = this
	// isSelectAll records that Select All was tapped in the current action mode;
	// onDestroyActionMode clears it, so a later partial selection copies normally.
	var isSelectAll = false
	// When this check returns true, the view keeps its default selection menu.
	if (com.android.billingclient.api.c_2.e(textView.context)) {
		return
	}
	textView.setCustomSelectionActionModeCallback(object : ActionMode.Callback {
		override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
			return true
		}

		override fun onDestroyActionMode(mode: ActionMode?) {
			isSelectAll = false
		}

		override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
			return true
		}

		override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
			// Only a copy right after Select All is intercepted, and it puts the title plus the
			// full body on the clipboard instead of the visible text. Other items, and a copy of a
			// partial selection, return false so the system handles them.
			when (item?.itemId) {
				android.R.id.selectAll -> {
					isSelectAll = true
				}

				android.R.id.copy -> {
					if (isSelectAll) {
						// When fillFullContent is true, NewsContentFormatter builds the body.
						// Otherwise Post and Discuss items use their nested content and other
						// items use content; a null part is inserted by the template as the text
						// null.
						val text = if (news.fillFullContent()) {
							"${news.title}\n${NewsContentFormatter.format(news)}"
						} else {
							when (news.objType) {
								ObjTypeEnum.Post.type -> {
									"${news.title}\n${news.realPostContent?.content}"
								}

								ObjTypeEnum.Discuss.type -> {
									"${news.title}\n${news.realElectionContent?.content}"
								}

								else -> {
									"${news.title}\n${news.content}"
								}
							}
						}
						try {
							val cm =
								textView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
							// The clip label is the context's toString value.
							val clipData = ClipData.newPlainText(textView.context.toString(), text)
							cm.setPrimaryClip(clipData)
							// Finishing the mode and clearing focus close the selection UI once
							// the copy succeeds.
							mode?.finish()
							textView.clearFocus()
							return true
						} catch (e: Exception) {
							e.printStackTrace()
							Logger.getInstance().log("setPrimaryClip crash")
							Logger.getInstance().recordException(e)
						}

					}
				}
			}
			// Also reached after a clipboard failure, so the default copy still runs then.
			return false
		}
	})
}

/**
 * janus 地址加载失败过的新闻 Id，之后不再尝试加载 janus 地址
 */
val failedImageIds = HashSet<Long>()

/**
 * Loads orgImgUrl without blur, and does nothing once the lifecycle scope is no longer active.
 * Failure reports through reportPictureEvent and success through reportPictureLoadTime, both with
 * news.id, so a cost stored earlier under common_<id> is added in and cleared. Returning true on
 * failure keeps Glide from showing an error drawable.
 */
fun loadFail(news: News?, imageView: ImageView?, lifecycleScope: LifecycleCoroutineScope) {
    news ?: return
    imageView ?: return
    if (lifecycleScope.isActive) {
        lifecycleScope.launch(Dispatchers.IO) {
            val timestamp = System.currentTimeMillis()
            val builder = Glide.with(imageView.context).load(news.orgImgUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            reportPictureEvent(timestamp, news.id, "common", true)
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            reportPictureLoadTime(timestamp, false, news.id, "common", true)
                            return false
                        }
                    })
            builder.placeholder(RoundedCornerTransform(imageView.context))
            val request = builder.centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
            // Glide's into must run on the main thread, so only building the request happens on
            // IO.
            withContext(Dispatchers.Main) {
                request.into(imageView)
            }
        }
    }
}

fun bindNewsImage(
    news: News?,
    binding: NewsItem3Binding?,
    onFailLoadImage: (View, Any, ClickType) -> Unit
) {
    news ?: return
    binding ?: return
    // Browse mode comes from MMKV with a default of 1; a read failure also counts as 1.
    val browseMode =
        try {
            MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1)
        } catch (e: Exception) {
            e.toString()
            1
        }
    // Types 2, 3 and 5 go through loadImage, 4 and 6 show a fixed image and icon unless browse
    // mode is 2, and 1 hides both views. Any other value leaves the views as a recycled row had
    // them.
    when (news.showContentType) {
        1 -> {
            binding.newsImageView.visibility = View.GONE
            binding.imgVideo.visibility = View.GONE
        }

        2, 3, 5 -> {
            binding.newsImageView.visibility = View.VISIBLE
            // imgVideo visibility is set inside loadImage or loadImageFallback.
            loadImage(binding.newsImage, binding.newsImageTop, binding.imgVideo, news, onFailLoadImage)
        }

        4 -> {
            if (browseMode == 2) {
                binding.newsImageView.visibility = View.GONE
            } else {
                binding.newsImageView.visibility = View.VISIBLE
                binding.imgVideo.visibility = View.VISIBLE
                binding.newsImage.setImageDrawable(
                    RoundedCornerTransform(binding.newsImageView.context)
                )
                binding.imgVideo.setImageResource(R.drawable.icon_video)
            }
        }

        6 -> {
            if (browseMode == 2) {
                binding.newsImageView.visibility = View.GONE
            } else {
                binding.newsImageView.visibility = View.VISIBLE
                binding.imgVideo.visibility = View.VISIBLE
                binding.newsImage.setImageResource(R.drawable.hear_background)
                binding.imgVideo.setImageResource(R.drawable.ic_audio_frequency_list)
            }
        }
    }
}

/**
 * 竖图：底图模糊，加载成功后在 videoContainer 上显示原图
 */
fun loadImage(
    imageView: ImageView?,
    videoContainer: ImageView?,
    videoIcon: ImageView?,
    news: News?,
    onFailLoadImage: ((View, Any, ClickType) -> Unit)?
) {
    imageView ?: return
    news ?: return
    // Any throwable while building or starting the request is swallowed, leaving the views as they
    // were.
    try {
        // Without videoContainer, or without a known coverImageSize whose first value does not
        // exceed its second, the plain loadImageFallback path is used. Example: (600, 800) and
        // (800, 800) take the blurred path, while (800, 600) or null fall back.
        if (videoContainer == null) {
            loadImageFallback(imageView, videoIcon, news, onFailLoadImage)
            return
        }

        val coverSize = news.coverImageSize

        val isStatic = coverSize != null && (coverSize.first <= coverSize.second)
        if (!isStatic) {
            loadImageFallback(imageView, videoIcon, news, onFailLoadImage)
            return
        }

        // The icon is shown for video and voice news and hidden otherwise, so a recycled row loses
        // a stale icon.
        if (news.isVideoNews) { // Video Icon
            videoIcon?.visibility = View.VISIBLE
            videoIcon?.setImageResource(R.drawable.icon_video)
        } else if (news.isVoiceNews) {
            videoIcon?.visibility = View.VISIBLE
            videoIcon?.setImageResource(R.drawable.ic_audio_frequency_list)
        } else {
            videoIcon?.visibility = View.GONE
        }

        // With no orgImgUrl, the placeholder is shown and nothing is requested, even when imgUrl
        // is set.
        if (news.orgImgUrl.isNullOrEmpty()) {
            imageView.setImageDrawable(
                RoundedCornerTransform(imageView.context)
            )
            return
        }

        // imgUrl is used until its news id lands in failedImageIds; nothing here clears that set,
        // so the switch to orgImgUrl lasts for the process.
        val isJanusLoad = !news.imgUrl.isNullOrEmpty() && !failedImageIds.contains(news.newsId)
        val imageUrl =
            if (isJanusLoad) { // JanusUrl不为空，优先使用comp,fail则在异步回调中使用org做兜底
                news.imgUrl
            } else {
                news.orgImgUrl
            }

        val timestamp = System.currentTimeMillis()
        val builder = Glide.with(imageView.context).load(imageUrl)
        builder.placeholder(RoundedCornerTransform(imageView.context))
        // 模糊效果叠加
        val blurTransform = BlurTransform(25, 3)

        // The main view gets a blurred copy, and on success videoContainer receives the same URL
        // unblurred.
        builder.centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(blurTransform))// 添加模糊Transform
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only a failed imgUrl load marks the id, so a failing orgImgUrl is requested
                    // again on the next bind.
                    if (isJanusLoad) {
                        // 记录加载失败的图片Id
                        failedImageIds.add(news.newsId)
                    }
                    // A stored common_<id> entry means a failure for this id was already reported,
                    // and then neither the report nor onFailLoadImage runs again.
                    // reportPictureLoadTime called with true creates that entry holding the
                    // elapsed time and counts nothing yet.
                    val repeat = NewsApplication.timestampMap.containsKey(
                        "common_${news.id}"
                    )
                    if (!repeat) {
                        reportPictureLoadTime(timestamp, true, news.id, "common", true)
                        onFailLoadImage?.invoke(imageView, news, ClickType.LOAD_CACHE_IMAGE)
                    }
                    return true // 不加载错误占位（事件已统计）
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Success reports id 0, so no stored cost is added or cleared; the bucket
                    // holds this request's elapsed time alone.
                    reportPictureLoadTime(timestamp, false, 0L, "common", true)
                    videoContainer?.run {
                        visibility = View.VISIBLE
                        Glide.with(imageView.context).load(imageUrl)
                            .into(this)
                    }
                    return false
                }
            }).into(imageView)
    } catch (throwable: Throwable) {
        // no op
    }
}

/**
 * Same URL choice, failure bookkeeping and reporting as loadImage, but with no blur and no second
 * view; loadImage delegates here when its container or size check fails.
 */
fun loadImageFallback(
    imageView: ImageView?,
    videoIcon: ImageView?,
    news: News?,
    onFailLoadImage: ((View, Any, ClickType) -> Unit)?
) {
    imageView ?: return
    news ?: return
    try {
        if (news.isVideoNews) { // Video Icon
            videoIcon?.visibility = View.VISIBLE
            videoIcon?.setImageResource(R.drawable.icon_video)
        } else if (news.isVoiceNews) {
            videoIcon?.visibility = View.VISIBLE
            videoIcon?.setImageResource(R.drawable.ic_audio_frequency_list)
        } else {
            videoIcon?.visibility = View.GONE
        }

        if (news.orgImgUrl.isNullOrEmpty()) {
            imageView.setImageDrawable(
                RoundedCornerTransform(imageView.context)
            )
            return
        } else {
            val isJanusLoad = !news.imgUrl.isNullOrEmpty() && !failedImageIds.contains(news.newsId)
            val imageUrl =
                if (isJanusLoad) { // JanusUrl不为空，优先使用comp,fail则在异步回调中使用org做兜底
                    news.imgUrl
                } else {
                    news.orgImgUrl
                }

            val timestamp = System.currentTimeMillis()
            val builder = Glide.with(imageView.context).load(imageUrl)
            builder.placeholder(RoundedCornerTransform(imageView.context))
            builder.centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (isJanusLoad) {
                            // 记录加载失败的图片Id
                            failedImageIds.add(news.newsId)
                        }
                        val repeat = NewsApplication.timestampMap.containsKey(
                            "common_${news.id}"
                        )
                        if (!repeat) {
                            reportPictureLoadTime(timestamp, true, news.id, "common", true)
                            onFailLoadImage?.invoke(imageView, news, ClickType.LOAD_CACHE_IMAGE)
                        }
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        reportPictureLoadTime(timestamp, false, 0L, "common", true)
                        return false
                    }
                }).into(imageView)
        }
    } catch (throwable: Throwable) {
        // no op
    }
}

fun preloadImage(url: String?) {
	url ?: return
    // Each call opens a new scope tied to no lifecycle, so the preload outlives the screen. It
    // only fetches into Glide's cache when getNetworkType returns 2, the value the reporting
    // functions label Wifi.
    CoroutineScope(Dispatchers.IO + CoroutineErrorHandler.handler).launch {
		val networkType = NetworkUtils.getNetworkType(NewsApplication.application)
        if (networkType == 2) {
            val application = NewsApplication.application
            Glide.with(application).asDrawable().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).preload()
        }
    }
}

fun setWelcomePolicyText(view: TextView?, context: Context?) {
	if (context == null || view == null) {
		return
	}
	val privacy = context.getString(R.string.App_WelcomePrivatePolicy)
	val terms = context.getString(R.string.App_WelcomeTermsOfService)
	val content = context.getString(R.string.App_Welcome_Content, privacy, terms)
	val spannable = SpannableString(content)
	// indexOf finds the first occurrence of each label in the formatted text. If a translation
	// drops either label, both links are skipped and plain text is shown.
	val privacyStart = content.indexOf(privacy)
	val termsStart = content.indexOf(terms)
	// LinkMovementMethod is what routes taps to the ClickableSpan objects.
	view.movementMethod = LinkMovementMethod.getInstance()
	if (privacyStart >= 0 && termsStart >= 0) {
		spannable.setSpan(
			createClickableSpan(context, PrivacyPolicyClick(context, false)),
			privacyStart,
			privacyStart + privacy.length,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		spannable.setSpan(
			createClickableSpan(context, TermsOfServiceClick(context, false)),
			termsStart,
			termsStart + terms.length,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		view.text = spannable
	} else {
		view.text = content
	}
}

fun createClickableSpan(context: Context, onTextClick: (View) -> Unit): ClickableSpan {
	return object : ClickableSpan() {
		override fun onClick(widget: View) {
			onTextClick(widget)
		}

		/**
		 * The t6 color is resolved on every draw-state update, and underline is always on.
		 */
		override fun updateDrawState(ds: TextPaint) {
			ds.color = ContextCompat.getColor(context, R.color.t6)
			ds.isUnderlineText = true
		}
	}
}

/**
 * Does nothing unless RemoteConfig is enabled. For a nonzero id, it adds any cost stored under
 * <from>_<id> by reportPictureLoadTime, removes the entry, and buckets the total into whole
 * seconds rounded up. It passes false where reportPictureLoadTime passes true to isUpEventSame and
 * ImageLoadBean.
 */
fun reportPictureEvent(t: Long, id: Long, from: String, isCover: Boolean) {
	if (!RemoteConfig.isEnabled()) return
    val type = if (isCover) {
        "CoverPicture"
    } else {
        "DetailsPicture"
    }
    val networkType =
        if (NetworkUtils.getNetworkType(NewsApplication.application) == 2) {
            "Wifi"
        } else {
            "Other"
        }
    val city = CityLocator.getCityName2()
    var cost = System.currentTimeMillis() - t

    if (id != 0L) {
        var start = NewsApplication.timestampMap["${from}_$id"]
        if (start == null) {
            start = 0
        }
        cost += start
        NewsApplication.timestampMap.remove("${from}_$id")
    }
    // Example: 2300 ms gives 3, 0 ms gives 0, and 9001 ms already gives 10, reported as Morethan
    // 10.
    val sec = ceil(cost / 1000.0).toInt()
    val loadSec = if (sec >= 10) {
        "Morethan 10"
    } else {
        sec.toString()

    }
    // Only the first matching bean is incremented, and a new bean starts at count 1.
    val list = NewsApplication.imageLoadList.filter {
        it.isUpEventSame(
            type, loadSec, city, false, networkType
        )
    }
    if (list.isNotEmpty()) {
        // 如果已经有相同的事件了，就只加一
        list[0].count += 1
        list[0].toString()
    } else {
        val bean = ImageLoadBean(type, loadSec, 1, city, false, networkType)
        bean.toString()
        NewsApplication.imageLoadList.add(bean)
    }
}

/**
 * With isJanusLoad true, it only records the elapsed time under <from>_<id>, replacing any older
 * value, and reports nothing; the next report for that id without the flag adds it in. Example: a
 * failed load after 1200 ms stores 1200, and a later success after 900 ms reports 2100 ms, bucket
 * 3, and clears the entry.
 */
fun reportPictureLoadTime(
    start: Long, isJanusLoad: Boolean, id: Long, from: String, isCover: Boolean
) {
	if (!RemoteConfig.isEnabled()) return
    val type = if (isCover) {
        "CoverPicture"
    } else {
        "DetailsPicture"
    }
    val networkType =
        if (NetworkUtils.getNetworkType(NewsApplication.application) == 2) {
            "Wifi"
        } else {
            "Other"
        }
    val city = CityLocator.getCityName2()
	var cost = System.currentTimeMillis() - start
    if (isJanusLoad) {
        // 记下本次耗时，之后的上报累加
        NewsApplication.timestampMap["${from}_$id"] = cost
    } else {
        if (id != 0L) {
            var start0 = NewsApplication.timestampMap["${from}_$id"]
            if (start0 == null) {
                start0 = 0
            }
            cost += start0
            NewsApplication.timestampMap.remove("${from}_$id")
        }

        val sec = ceil(cost / 1000.0).toInt()
        val loadSec = if (sec >= 10) {
            "Morethan 10"
        } else {
            sec.toString()
        }
        val list = NewsApplication.imageLoadList.filter {
            it.isUpEventSame(
                type, loadSec, city, true, networkType
            )
        }
        if (list.isNotEmpty()) {
            // 如果已经有相同的事件了，就只加一
            list[0].count += 1
            list[0].toString()
        } else {
            val bean = ImageLoadBean(type, loadSec, 1, city, true, networkType)
            bean.toString()
            NewsApplication.imageLoadList.add(bean)
        }
    }
}

/**
 * Measures the whole text as one line with the current paint, in pixels, ignoring wrapping and
 * spans.
 */
fun TextView.measureTextWidth(): Float {
    val content = text.toString()
    return paint.measureText(content)
}

// 扩展函数，简化使用！！
fun Number.dpToPx(): Float {
    // Uses the system display metrics rather than a context's, so per-context overrides are
    // ignored. Example: 16 at density 3.0 gives 48f.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    )
}

/**
 * JvmName is needed because this function and Number.dpToPx compile to the same static signature.
 */
@JvmName("dpToPxOf") fun dpToPx(value: Number): Float = value.dpToPx()

/**
 * 按屏幕宽度（两侧各减 16dp）等比缩放图片
 */
fun scaleBitmapToWidth(imageView: ImageView, resource: Bitmap): BitmapDrawable? {
    var res: BitmapDrawable? = null
	if (resource.height > 0 && resource.width > 0) {
        // Target width is the screen width minus 16 dp on each side, and the height keeps the
        // bitmap's ratio. Example: a 1000 by 500 bitmap at density 3 on a 1080 px screen becomes
        // 984 by 492. A zero-sized bitmap or a non-positive result returns null.
        val base = resource.height.toFloat() / resource.width
        val widthPixels = imageView.context.getScreenSize().x - 16.dpToPx() * 2f
        val targetHeight = (base * widthPixels).toInt()
		if (widthPixels.toInt() > 0 && targetHeight > 0) {
            // With filter set to false, the bitmap is scaled without bilinear filtering.
            val resizedBitmap = Bitmap.createScaledBitmap(
                resource, widthPixels.toInt(), targetHeight, false
            )
            res = BitmapDrawable(imageView.context.resources, resizedBitmap)
        }
    }
    return res
}

fun Context.getScreenSize(): Point {
    // 获取屏幕的宽度和高度
    val size = Point()
    try {
        // Without a WindowManager the size stays 0 by 0, and any exception gives a fixed 1080 by
        // 1920.
        val windowManager = getSystemService<WindowManager>()
            ?: return size
        // API 30 and later use the current window bounds, while older versions read the display's
        // real size, so the two can differ in multi-window mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.apply {
                size.x = this.bounds.width()
                size.y = this.bounds.height()
            }
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay?.getRealSize(size)
        }
    } catch (e: Exception) {
        size.x = 1080
        size.y = 1920
    }
    return size
}

fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<T>) {
    // this inside the object is the wrapper, so it removes itself after the first value; the
    // caller's observer is never registered directly.
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            observer.onChanged(value)
            removeObserver(this)
        }
    })
}

/**
 * Each cache is filled on first build, one for browse mode 1 and one for every other mode, and is
 * never rebuilt, so colors and icons from that first build stay after a theme change.
 */
var coverPlaceholder: LayerDrawable? = null // 缓存drawable封面占位图
var detailPlaceholder: LayerDrawable? = null // 缓存drawable大图占位图

/**
 * 加载中占位图，按浏览模式区分小图和大图并缓存
 */
fun getLoadingPlaceholder(ctx: Context?): LayerDrawable? {
	val context = ctx ?: return null
	var placeholder: LayerDrawable? = null
    val browseMode =
        try {
			MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1)
        } catch (e: Exception) {
            e.toString()
            1
        }
    // Mode 1 uses the small icon in a 138 dp box; any other value uses the large icon across the
    // screen width minus 32 dp.
    if (browseMode == 1) {
        if (coverPlaceholder != null) {
            return coverPlaceholder
        }

        // A missing icon drawable returns null and caches nothing, so the next call tries again.
        val iconRes = ContextCompat.getDrawable(context, R.drawable.icon_picture_loading_small)
        val base = 138.dpToPx()
        val bgRes = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.c1_1)) // 背景颜色
            cornerRadius = 2.dpToPx().toFloat() // 圆角
        }
        // 计算 LayerList 的 inset
		if (iconRes != null) {
			// Insets center the icon within a 50 dp square. Example at density 3: base is 414 px
			// and 414 / 1.5333 is about 270, so the vertical inset is (270 - 150) / 2 = 60 and the
			// horizontal one is (414 - 150) / 2 = 132.
			val verticalInset = (base / 1.5333f - 50.dpToPx()) / 2
			val horizontalInset = (base - 50.dpToPx()) / 2
			placeholder = LayerDrawable(
				arrayOf(
					bgRes, iconRes
				)
			).apply {
				setLayerInset(
					1, // icon 层
					horizontalInset.toInt(), // left
					verticalInset.toInt(),   // top
					horizontalInset.toInt(), // right
					verticalInset.toInt()    // bottom
				)
			}
			coverPlaceholder = placeholder
		}
    } else {
        if (detailPlaceholder != null) {
            return detailPlaceholder
        }

        val iconRes = ContextCompat.getDrawable(context, R.drawable.icon_picture_loading)
        val base =
            context.getScreenSize().x - 16.dpToPx() * 2f // Full Screen Width - 16dp padding
        val bgRes = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.c1_1)) // 背景颜色
            cornerRadius = 4.dpToPx().toFloat() // 圆角
        }
		// 计算 LayerList 的 inset
		if (iconRes != null) {
			// Example: a 1080 px screen at density 3 gives base 984, and 984 / 1.7826 is about
			// 552, so the vertical inset is (552 - 240) / 2 = 156 and the horizontal one is (984 -
			// 240) / 2 = 372.
			val verticalInset = (base / 1.7826f - 80.dpToPx()) / 2
			val horizontalInset = (base - 80.dpToPx()) / 2
			placeholder = LayerDrawable(
				arrayOf(
					bgRes, iconRes
				)
			).apply {
				setLayerInset(
					1, // icon 层
					horizontalInset.toInt(), // left
					verticalInset.toInt(),   // top
					horizontalInset.toInt(), // right
					verticalInset.toInt()    // bottom
				)
			}
        detailPlaceholder = placeholder
		}
    }
    return placeholder
}

fun Context.colorToHex(colorRes: Int): String {
    // Alpha is masked off. Example: 0x801A2B3C formats as #1A2B3C.
    val color = ContextCompat.getColor(this, colorRes) and 0xFFFFFF
    return String.format("#%06X", color)
}

// The same helpers under the names other files call them by.
fun showMessage(message: CharSequence) = showToast(message)
/**
 * Each JvmName below keeps an extension apart from the plain function that has the same name and
 * parameter types, since both would otherwise compile to one JVM signature.
 */
@JvmName("showMessageOf") fun CharSequence.showMessage() = showToast(this)
fun toast(message: CharSequence) = showToast(message)
fun showMessageResource(resId: Int) = showToast(resId)
@JvmName("showMessageResourceOf") fun Int.showMessageResource() = showToast(this)
fun View.click(action: (View) -> Unit) = setOnSafeClickListener(action)
fun View.setOnClick(action: (View) -> Unit) = setOnSafeClickListener(action)
fun View.onSafeClick(action: (View) -> Unit) = setOnSafeClickListener(action)
fun View.setSafeClickListener(action: (View) -> Unit) = setOnSafeClickListener(action)
@JvmName("setOnSingleClickOf") fun View.setOnSingleClick(action: (View) -> Unit) = setOnSafeClickListener(action)
fun View.clickTrigger(block: (View) -> Unit) = setOnSafeClickListener(block)
fun setOnSingleClick(view: View, action: (View) -> Unit) = view.setOnSafeClickListener(action)
/**
 * Shares lastActionTime with isDoubleTap, so both count the same taps.
 */
fun isFastClick() = isDoubleTap()
fun TextView.setTextSizeLevel(level: Int, baseSize: Int) = setTextSizeByLevel(level, baseSize)
fun setFontGear(view: TextView, level: Int, baseSize: Int) = view.setTextSizeByLevel(level, baseSize)
fun applyNewsStyle(view: TextView, news: News?) = view.enableCopyMenu(news)
fun createLinkSpan(context: Context, onTextClick: (View) -> Unit) = createClickableSpan(context, onTextClick)
fun createColorFlashAnimator(view: View?) = createBackgroundColorAnimator(view)
fun Context.screenSize() = getScreenSize()
@JvmName("loadingPlaceholderOf") fun Context.getLoadingPlaceholder(): LayerDrawable? = getLoadingPlaceholder(this)
@JvmName("scaleBitmapToWidthOf") fun ImageView.scaleBitmapToWidth(resource: Bitmap): BitmapDrawable? = scaleBitmapToWidth(this, resource)
@JvmName("screenSizeOf") fun getScreenSize(context: Context) = context.getScreenSize()
fun SwipeRefreshLayout.isRefreshingNow() = isRefreshViewVisible()
fun SwipeRefreshLayout.isRefreshingSafe() = isRefreshViewVisible()
fun TextView.setPrivacyLinks(context: Context) = setWelcomePolicyText(this, context)
fun loadNewsImages(
    imageView: ImageView?, videoContainer: ImageView?, videoIcon: ImageView?, news: News?,
    onFailLoadImage: ((View, Any, ClickType) -> Unit)?
) = loadImage(imageView, videoContainer, videoIcon, news, onFailLoadImage)
/**
 * This four-argument overload goes to loadImageFallback, so there is no blur or second view; the
 * five-argument overloads go to loadImage.
 */
fun loadNewsImages(
    imageView: ImageView?, videoIcon: ImageView?, news: News?, onFailLoadImage: ((View, Any, ClickType) -> Unit)?
) = loadImageFallback(imageView, videoIcon, news, onFailLoadImage)
fun loadCoverImage(
    imageView: ImageView?, videoContainer: ImageView?, videoIcon: ImageView?, news: News?,
    onFailLoadImage: ((View, Any, ClickType) -> Unit)?
) = loadImage(imageView, videoContainer, videoIcon, news, onFailLoadImage)
