/*
 * A layout inflates a read-source button and, in bindReadAction, decides per News item what
 * clicking it does. Every click path calls launchReadSource to log a ReadFull event in the
 * background. When full reading is enabled and the item shows full content, a click acts and then
 * hides this view, or the view is hidden at once. Otherwise a click goes to the unlock callback
 * while the keyguard is locked, and to onAction when it is not.
 */
package com.telrenia.android.localnews.widget.news.detail

import android.app.KeyguardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import app.support.Analytics
import app.support.CoroutineErrorHandler
import app.support.setOnSafeClickListener
import app.databinding.ReadSourceViewBinding
import util.KeyguardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReadSourceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs, 0) {

    private val binding: ReadSourceViewBinding

    init {
        // Inflated without attaching, then added by hand, so the binding below wraps exactly this
        // child.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.read_source_view, this, false)
        addView(view)
        binding = ReadSourceViewBinding.bind(view)
    }

    fun bindReadAction(
        news: News,
        onAction: ((Boolean) -> Unit)? = null,
        onUnlockScreenShow: (() -> Unit)? = null
    ) {
        // Web-style items always get the listener; other items get it only while the screen is
        // locked.
        if (Analytics.isReadFullEnabled() && news.isShowFullContent()) {
            if (news.isWebStyle()) {
                binding.actionReadSource.setOnSafeClickListener {
                    onAction?.invoke(true)
                    launchReadSource(news)
                    // isVisible here is this whole view, so the button is gone after one use.
                    isVisible = false
                }
            } else {
                val mKeyguardManager =
                    NewsApplication.helper.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                if (KeyguardUtils.isLocked(mKeyguardManager)) {
                    binding.actionReadSource.setOnSafeClickListener {
                        onAction?.invoke(true)
                        launchReadSource(news)
                        isVisible = false
                    }
                } else {
                    // Unlocked non-web item: no listener is set and the view is hidden
                    // immediately.
                    isVisible = false
                }
            }
        } else {
            binding.actionReadSource.setOnSafeClickListener {
                // Logged before the lock check, so every click counts, locked or not.
                launchReadSource(news)
                val mKeyguardManager =
                    NewsApplication.helper.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                if (KeyguardUtils.isLocked(mKeyguardManager)) {
                    Analytics.logEvent("UnlockScreen_NewsDetail_Click", "From", "ReadFull")
                    // While locked, onAction is not called; only the unlock callback runs.
                    onUnlockScreenShow?.invoke()
                } else {
                    onAction?.invoke(true)
                }
            }
        }
    }

    // Runs in the background on the IO dispatcher
    fun launchReadSource(news: News) {
        // The scope is created for each call and not kept, so nothing in this view cancels it.
        CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
            Analytics.logEvent("ReadFull", "From", "ReadFullButton")
        }
    }
}
