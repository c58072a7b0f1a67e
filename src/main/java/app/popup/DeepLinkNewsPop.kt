/*
 * Shows a bottom popup that previews one news item reached by deep link, with like, comment and
 * share actions and a close button. Callers first pass the item to setNews, which stores it and
 * preloads its cover. showAsDropDown then checks a persisted flag, so the popup appears at most
 * once while that flag stays set. On the first show it clears the stored deep-link state, binds
 * the item and shows the popup at the bottom. Tapping the content opens the news detail screen and
 * dismisses the popup one second later.
 */
package app.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.ClickType
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import app.databinding.PopLayoutBinding
import app.newsdetail2.NewsDetailNavigator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.support.Analytics
import app.support.AppDispatchers
import app.support.AppLogger
import app.support.KeyValueStore
import support.bindNewsActions
import app.support.preloadImage
import app.support.setOnSafeClickListener

class DeepLinkNewsPop(override val activity: FragmentActivity) : BasePopupWindow(activity) {

    companion object {
        const val DEFAULT_FLAG = 0
        var flag = false
    }

    internal var news: News? = null
    /**
     * Ensures the status-bar capture and dismiss listener are set up once per instance, even if
     * showAsDropDown is called again.
     */
    private var dropDownStarted: Boolean = false
    var binding: PopLayoutBinding? = null

    // Action callback for the news item that does nothing
    class TrackingHandler : (View, Any, ClickType) -> Unit {
        override fun invoke(view: View, any: Any, type: ClickType) {
        }
    }


    /**
     * Returns silently if the binding or the news item is missing; the no-op TrackingHandler is
     * passed as the action callback.
     */
    fun bindNewsContent() {
        val binding = binding ?: return
        val news = news ?: return
        binding.title.text = news.title
        binding.publishTime.text = news.getPublish(this.activity)
        binding.mediaName.text = news.mediaName
        bindNewsActions(binding.likeView, binding.commentView, binding.shareView, news, TrackingHandler())
        binding.newsContent.setOnSafeClickListener {
            NewsDetailNavigator.launchDetail(
                activity,
                news.id, news.newsId, 100016, null,
                "DeepLinkDialog"
            )
            // The popup stays up for 1000 ms after the detail screen is launched, then closes.
            AppDispatchers.appScope.launch {
                delay(1000)
                dismiss()
            }
        }
    }

    /**
     * A null item is ignored. An item with the same id as the current one is also ignored, so the
     * cover is not preloaded again and the callback is not invoked.
     */
    fun setNews(single: News?, onLoadCallBack: (isLoadImageSuccess: Boolean) -> Unit) {
        if (single == null) {
            return
        }
        if (this.news == null || single.id != this.news?.id) {
            news = single
            // The callback gets false for a null or empty cover. It gets true as soon as
            // preloadImage returns, so true means a cover exists, not that it finished loading.
            if (TextUtils.isEmpty(single.cover)) {
                onLoadCallBack.invoke(false)
            } else {
                preloadImage(single.cover)
                onLoadCallBack.invoke(true)
            }
            single.toString()
        }
    }

    override fun showAsDropDown(anchor: View?) {
        if (!dropDownStarted) {
            dropDownStarted = true
            activity.lifecycleScope.launch {
                // A translucent20 colour is stored as c1, so dismissing restores c1 and not the
                // dimmed colour.
                var statusBarColor = activity.window.statusBarColor
                if (statusBarColor == activity.getColor(R.color.translucent20)) {
                    statusBarColor = activity.getColor(R.color.c1)
                }
                this@DeepLinkNewsPop.setOnDismissListener {
                    activity.window.statusBarColor = statusBarColor
                }
            }
        }
        if (!isShowing && anchor != null) {
            try {
                val kv = KeyValueStore
                // Once the flag is written, later calls never show the popup. If news is null, the
                // flag stays unset and a later call can still show it.
                if (!kv.getBoolean("deep_link_dialog_show")) {
                    if (news != null) {
                        Analytics.logEvent("DeepLink_Dialog_Show")
                        kv.putBoolean("deep_link_dialog_show", true)
                        // The stored deep-link news, the event key and Analytics.deepLinkEvent are
                        // cleared before showing, so this link's state is consumed along with the
                        // flag.
                        kv.putObject("deep_link_news", null)
                        kv.remove("deeplink_event_key")
                        Analytics.deepLinkEvent = null
                        bindNewsContent()
                        AppLogger.logInfo("DeepLinkNewsPop showAtLocation")
                        // The anchor only supplies the window; the popup sits at the bottom with
                        // no offset, and any exception is printed and swallowed.
                        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    init {
        binding = PopLayoutBinding.inflate(LayoutInflater.from(activity))
        // Dismissal is posted through a coroutine on MainScope, not called directly in the click
        // handler.
        binding!!.actionClose.setOnSafeClickListener {
            Analytics.logEvent("DeepLink_Dialog_Close")
            MainScope().launch {
                dismiss()
            }
        }
        contentView = binding!!.root
        setAnimationStyle(R.style.popwin_anim_style)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The popup is not focusable and outside touches do not dismiss it, so the screen behind
        // stays usable while it is shown.
        isFocusable = false
        isOutsideTouchable = false
        statusBarChanged = true
    }
}
