/*
 * Shows an article paragraph in a web view and places native ad slots over it. Ads start only once
 * the page has loaded (init) and the view has first appeared on screen (updateSlotVisibility).
 * tryStartAds checks both flags together with loadStarted, so the first insert-mode query runs
 * once. Each query asks the page for slot positions and passes them to AdJsonCallback, which adds
 * or moves SlotAdView children. Later visibility passes load an ad into each slot as it comes into
 * view, and destroyer releases the loaders and the web view.
 */
package app.newsdetail

import android.app.KeyguardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ad.AdHelper
import app.analytics.ClickType
import app.databinding.HtmlParagraphBinding
import app.image.transform.AdEventListener
import app.image.transform.SlotAdView
import app.support.dpToPx
import app.support.getLoadingPlaceholder
import app.support.getScreenSize
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import com.tencent.mmkv.MMKV
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import util.KeyguardUtils
import localnews.api.UserCenter

class NewsAdHolder constructor(
    val context: FragmentActivity,
    val binding: HtmlParagraphBinding,
    val onClickLister: Function3<View, Any, ClickType, Unit>
) : RecyclerView.ViewHolder(binding.root) {
    var wrapHeight = false
    /** The news this paragraph shows; -1 until bound. */
    var newsId = -1L
    var bridge: ScrollListener?= null

    /** The view the adapter lists for exposure tracking. */
    val trackView: View get() = itemView

    var lastUpdate = 0L

    companion object {
        /**
         * Cached base64 PNG of the loading placeholder, shared by all holders and empty until
         * first built.
         */
        var placeholderUri = ""
        var pendingSlot=-1
        /**
         * Shared across holders: it is set when any holder's web view first becomes visible and is
         * never cleared in this class.
         */
        var adsVisible=AtomicBoolean(false)

        fun getPlaceholderUri(context: Context): String {
            if (TextUtils.isEmpty(placeholderUri)) {
                val drawable = getLoadingPlaceholder(context)
                val bitmap = if (drawable != null) {
                    val width = drawable.intrinsicWidth
                    val height = drawable.intrinsicHeight
                    // A zero width or height produces no bitmap, which leaves the cache empty so
                    // the next call tries again.
                    if (width != 0 && height != 0) {
                        val ret = Bitmap.createBitmap(
                            width, height, Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(ret)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        ret
                    } else null
                } else null
                if (bitmap != null) {
                    val bas = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bas)
                    val base64 = Base64.encodeToString(bas.toByteArray(), Base64.DEFAULT)
                    placeholderUri = base64
                }
            }
            // Base64.DEFAULT inserts line breaks, which are stripped so the data URI is a single
            // line.
            return "data:image/png;base64,${placeholderUri.replace("\n", "")}"
        }
    }

    // Ad height passed to the page, derived from the screen width in dp
    var adAspectHeight = ((context.getScreenSize().x.toFloat() / 1.dpToPx()).toInt() - 36f) / 1.91f + 100
    val pageReady = AtomicBoolean(false)
    val visibleReady = AtomicBoolean(false)
    val loadStarted = AtomicBoolean(false)
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Drops all other pending posts first, then queries in insert mode and rechecks slot
     * visibility.
     */
    val refreshTask = Runnable {
        mainHandler.removeCallbacksAndMessages(null)
        requestAds(true)
        updateSlotVisibility()
    }

    fun init() {
        // Once ads have started, later page loads do not rerun the page script or change the ready
        // flag.
        if (loadStarted.get()) {
            return
        }

        // The page's init script is called before the page is marked ready, and its result is
        // ignored.
        binding.webView.evaluateJavascript("javascript:_LN.init()"){
        }

        pageReady.set(true)
        pageReady.get()
        tryStartAds()
    }

    /**
     * Slot ad loaders are destroyed before the web view's children are removed and the view itself
     * is detached and destroyed. Pending handler posts are dropped so no queued task touches the
     * view afterward.
     */
    val destroyer: () -> Unit = {
        for (i in 0 until binding.webView.childCount) {
            if (binding.webView.getChildAt(i) is SlotAdView) {
                (binding.webView.getChildAt(i) as SlotAdView).apply {
                    adLoader?.destroy()
                    adLoader = null
                }
            }
        }

        mainHandler.removeCallbacksAndMessages(null)

        binding.webView?.let { webView ->
            webView.removeAllViews()
            binding.container.removeView(webView)
            webView.tag = null
            webView.clearHistory()
            webView.destroy()
        }
    }

    /**
     * Reapplies the font size and lets the web view wrap its content again. It then queries in
     * reposition mode so that existing slots follow the new text layout.
     */
    fun resetLayout() {
        applyFontSize()
        val layoutParams = binding.webView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wrapHeight = false
        binding.webView.layoutParams = layoutParams
        requestAds(false)
    }

    fun updateSlotVisibility() {
        val rect = Rect()

        // Only the first time any part of the web view is on screen does this mark it visible and
        // try to start ads.
        if (!visibleReady.get() && binding.webView.getGlobalVisibleRect(rect)) {
            visibleReady.set(true)
            adsVisible.set(true)
            visibleReady.get()
            tryStartAds()
        }
        // Because adsVisible is shared, this per-slot pass runs for every holder once any holder
        // has been visible.
        if (adsVisible.get()) {
            val rect = Rect()
            for (i in 0 until binding.webView.childCount) {
                if (binding.webView.getChildAt(i) is SlotAdView) {
                    if (binding.webView.getChildAt(i).getGlobalVisibleRect(rect)) {
                        val adView = (binding.webView.getChildAt(i) as SlotAdView)
                        // A slot loads once per appearance. loaded is cleared when the slot leaves
                        // the screen, so coming back destroys the old loader and loads a new one.
                        if (!adView.loaded) {
                            adView.loaded = true
                            // Example: "app_ad_3" becomes "NewsDetails_Html_Slot_3", while ids
                            // without that prefix are appended whole.
                            val slot = "NewsDetails_Html_Slot_" +
                                (if (adView.slot.startsWith("app_ad_")) adView.slot.substring(7) else adView.slot)
                            adView.adLoader?.destroy()
                            adView.adLoader =
                                AdHelper.loadNativeDetailAd(adView.binding.layoutAd, slot,AdEventListener(adView)) as AdHelper.NativeAdHolder
                        }
                    } else {
                        val adView = (binding.webView.getChildAt(i) as SlotAdView)
                        if ((adView as? SlotAdView)?.loaded == true) {
                            (adView as? SlotAdView)?.loaded = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized with a check-then-set on loadStarted, so when init and the visibility pass both
     * reach this point, only one initial query is sent.
     */
    @Synchronized
    fun tryStartAds() {
        if (pageReady.get() && visibleReady.get() && !loadStarted.get()) {
            loadStarted.set(true)
            requestAds(true)
        }
    }

    fun applyFontSize() {
        var gear = 1
        try {
            // The gear stays 1 when the key is unset or when reading storage throws.
            gear = MMKV.defaultMMKV().decodeInt("news_content_font_gear", 1)
        } catch (e: Exception) {
            e.toString()
        }
        NewsWebView.applyFontSizeGear(gear, binding.webView)
    }

    fun requestAds(append: Boolean) {
        // No query is made for VIP users or while the keyguard is locked, and a skipped query is
        // not retried here.
        if (UserCenter.isVip() || KeyguardUtils.isLocked(NewsApplication.helper.getSystemService("keyguard") as KeyguardManager)) {
            return
        }
        // The height is sent as the Float's text inside quotes, and append selects insert or
        // reposition mode in the callback.
        binding.webView.evaluateJavascript("javascript:_LN.getAds('$adAspectHeight')",AdJsonCallback(holder = this,append))
    }
}
