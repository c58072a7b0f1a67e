/*
 * A full-screen popup that recommends one news item and opens it when tapped. showNews stores the
 * item, its source tag and preloads its cover. showAsDropDown may then replace the item with news
 * from a saved deep-link event. After that it binds the views through bindNews, tints the status
 * bar and shows the popup at the bottom of the anchor's window. Read clicks on newsContent, which
 * btnRead forwards, are ignored until minClickIntervalMillis has passed since lastShowTime.
 */
package app.popup

import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.support.Analytics
import app.databinding.PopLayoutBinding
import app.newsdetail2.NewsDetailNavigator
import app.support.AppLogger
import app.support.launchOnLifecycle
import app.support.loadImage
import app.support.preloadImage
import app.support.setOnSafeClickListener
import app.support.setStatusBarColor
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.LoadDeepLink
import com.telrenia.android.localnews.model.News
import com.tencent.mmkv.MMKV
import java.util.Objects
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RecommendNewsPop(override val activity: FragmentActivity)
    : BasePopupWindow(activity) {
    companion object {
        const val DEFAULT_INT = 0
    }
    var binding: PopLayoutBinding? = null
    var news: News? = null
    private var isDataChanged2 = false

    /**
     * Origin tag sent with analytics events; the values "NewsDetail" and "Weather" change what a
     * read click does in bindNews.
     */
    var source: String = "NewsDetail"
    /**
     * Minimum gap in milliseconds between showing and an accepted read click.
     */
    var minClickIntervalMillis = 1000L
    var lastShowTime = 0L
    /**
     * Gate checked in showAsDropDown; while false the popup is never shown.
     */
    var canShow = true
    /**
     * For NewsDetail or Weather sources, a read click runs this instead of opening the news; for
     * other sources it runs before the news is opened.
     */
    var mOnCloseCallback: (() -> Unit)? = null

    init {
        binding = PopLayoutBinding.inflate(LayoutInflater.from(activity))
        binding?.run {
            ivClose.setOnClickListener {
                dismiss()
            }
            // The read button reuses newsContent's handler, so it gets the same interval check,
            // navigation and analytics.
            btnRead.setOnClickListener {
                newsContent.performClick()
            }
            contentView = root
        }
        // A transparent background together with MATCH_PARENT width and height makes the popup
        // cover the whole window.
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = R.style.popwin_anim_style
        width = RelativeLayout.LayoutParams.MATCH_PARENT
        height = RelativeLayout.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = false
        statusBarChanged = true

        // The dismiss is guarded by isFinishing and isDestroyed, and any failure is logged instead
        // of thrown.
        launchOnLifecycle(activity.lifecycleScope, activity.lifecycle) {
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dismiss()
                }
            } catch (e: Throwable) {
                AppLogger.logError("dismiss:", e)
            }
        }
        minClickIntervalMillis = 1000
        canShow = true
    }

    /**
     * Returns a new MotionEvent copied from event with y raised by the system status_bar_height
     * dimension, or unchanged if that resource is not found; e.g. y=100 with a 63 px bar gives
     * 163.
     */
    fun adjustForStatusBar(event: MotionEvent): MotionEvent {
        // shift the touch down by the status bar height
        val identifier = NewsApplication.getAppContext().resources
            .getIdentifier("status_bar_height", "dimen", "android")
        val newY = event.y + if (identifier > 0) {
            NewsApplication.getAppContext().resources.getDimensionPixelSize(identifier)
        } else {
            0
        }

        return MotionEvent.obtain(
            event.downTime,
            event.eventTime,
            event.action,
            event.x,
            newY,
            event.pressure,
            event.size,
            event.metaState,
            event.xPrecision,
            event.yPrecision,
            event.deviceId,
            event.edgeFlags
        )
    }

    /**
     * Fills title, publish time and media name, wires the read click and loads the cover; does
     * nothing while binding or news is null.
     */
    fun bindNews() {
        binding?.run {
            news?.run {
                tvTitle.text = this.title
                tvPublishTime.text = this.getPublish(activity)
                tvMediaName.text = this.mediaName

                newsContent.setOnSafeClickListener {
                    val currentTime = System.currentTimeMillis()
                    // E.g. lastShowTime 10000 and a click at 10500 gives 500 < 1000, so the click
                    // is dropped and no analytics event is logged.
                    if ((currentTime - lastShowTime) < minClickIntervalMillis) {
                        return@setOnSafeClickListener
                    }
                    if (!activity.isFinishing) {
                        // The launch is dispatched to the main thread, so the navigation below
                        // runs before this dismiss.
                        MainScope().launch {
                            try {
                                if (!activity.isFinishing && !activity.isDestroyed) {
                                    dismiss()
                                }
                            } catch (e: Throwable) {
                                AppLogger.logError("dismiss:", e)
                            }
                        }

                        if (!activity.isFinishing) {
                            try {
                                // For NewsDetail and Weather sources, a set callback replaces
                                // opening the news; for any other source the callback runs and the
                                // news is always opened.
                                if (this@RecommendNewsPop.source == "NewsDetail" || this@RecommendNewsPop.source == "Weather") {
                                    val callback = mOnCloseCallback
                                    if (callback != null) {
                                        callback.invoke()
                                    } else {
                                        NewsDetailNavigator.openHotNews(activity, this@run)
                                    }
                                } else {
                                    mOnCloseCallback?.invoke()
                                    NewsDetailNavigator.openHotNews(activity, this@run)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Logged for every click that passes the interval check, even when the
                    // activity is finishing.
                    Analytics.logEvent("HotNews_Dialog_Read_Click", "From", this@RecommendNewsPop.source)
                }
                loadImage(ivCover, coverLayout, coverBackground, this, null)
            }
        }
    }

    /**
     * Stores newItem and from for the next show. The callback gets true for a null item or id 0,
     * and true after preloading a non-empty cover. It gets false when the cover is empty. An item
     * with the current news id returns without calling it.
     */
    fun showNews(newItem: News?, from: String, function: ((Boolean) -> Unit)?) {
        if (newItem == null || newItem.id == 0L) {
            function?.invoke(true)
            return
        }
        if (newItem.id == news?.id) {
            return
        }
        isDataChanged2 = true
        news = newItem
        source = from

        if (TextUtils.isEmpty(newItem.cover)) {
            function?.invoke(false)
        } else {
            preloadImage(newItem.cover)
            function?.invoke(true)
        }
        newItem.toString()
    }

    /**
     * Shows only when not already showing, the anchor is non-null and canShow is true; all of this
     * is wrapped so failures are printed instead of propagating.
     */
    override fun showAsDropDown(anchor: View?) {
        if (!isShowing && anchor != null) {
            try {
                setTouchInterceptor(PopOutsideTouchListener(this, anchor))
                if (canShow) {
                    // The deep-link event saved under deeplink_event_key is read once and then
                    // removed; a missing or unparsable value gives null. If it carries news, that
                    // news replaces the current item with source "DeepLink".
                    val deepLinkEvent: LoadDeepLink? = try {
                        var deepLinkStr = ""
                        try {
                            val saved = MMKV.defaultMMKV().decodeString("deeplink_event_key")
                            if (saved != null) {
                                deepLinkStr = saved
                            }
                        } catch (e: Exception) {
                            e.toString()
                        }
                        GsonProvider.getGson().fromJson(
                            deepLinkStr,
                            LoadDeepLink::class.java
                        )
                    } catch (e: Exception) {
                        e.toString()
                        null
                    }
                    Objects.toString(deepLinkEvent?.news)
                    try {
                        MMKV.defaultMMKV().removeValueForKey("deeplink_event_key")
                    } catch (e2: Exception) {
                        e2.toString()
                    }
                    if (deepLinkEvent?.news != null) {
                        showNews(deepLinkEvent.news, "DeepLink", null);
                    }

                    try {
                        // This flag is written before the news check, so it is set even when
                        // nothing is shown.
                        MMKV.defaultMMKV().encode("list_show_hot_word_dialog", true)
                    } catch (e: Exception) {
                        e.toString()
                    }

                    // Without news, from showNews or from the deep link, the popup is not shown.
                    news ?: return
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        Analytics.logEvent("HotNews_Dialog_Show", "From", source);
                        // Starts the read-click interval checked in bindNews.
                        lastShowTime = System.currentTimeMillis()
                        bindNews()
                        setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.translucent20))
                        AppLogger.logInfo("RecommendNewsPop showAtLocation")
                        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

        }
    }
}
