/*
 * Shows a short guide over the screen about sharing posts, only while a stored MMKV flag is unset.
 * showIfNeeded shows it only for news with isNewsPostDiscuss set and the flag unset. showInternal
 * records the flag and schedules an automatic dismiss. onStart positions the content block at the
 * bottom or top using bottomMargin, and tapping anywhere on the root dismisses it.
 */
package ui.dialog

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import app.databinding.SharePostGuideBinding
import app.support.Analytics
import app.support.dpToPx
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.model.News
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.localnews.android.telrenia.kr.R

class SharePostGuideDialog : BaseDialogFragment<ViewBinding>() {
    companion object {
        private const val KEY_SHOW_GUIDE = "key_show_guide_post_share"

        fun hasShown(): Boolean {
            return try {
                // A read failure returns false, so the guide may still be shown.
                MMKV.defaultMMKV().decodeBool(KEY_SHOW_GUIDE, false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        }
    }

    /**
     * Used as the bottom margin when alignBottom is true, and as the base of the top margin
     * otherwise. Both values are read in onStart, so set them before the dialog starts.
     */
    var bottomMargin: Int = 35.dpToPx().toInt()
    var alignBottom: Boolean = true

    override fun onStart() {
        super.onStart()
        // Layout params are applied in onStart, after the view exists. Without a binding, nothing
        // is positioned.
        val binding = this.binding as SharePostGuideBinding? ?: return
        val params = binding.content.layoutParams as LinearLayout.LayoutParams
        if (alignBottom) {
            params.gravity = Gravity.BOTTOM
            params.bottomMargin = bottomMargin
        } else {
            params.gravity = Gravity.TOP
            try {
                val margin = bottomMargin
                val activity = requireActivity()
                var statusBarHeight = 0
                try {
                    // The status bar height is only subtracted outside multi-window mode
                    if (!activity.isInMultiWindowMode) {
                        val identifier = activity.resources
                            .getIdentifier("status_bar_height", "dimen", "android")
                        statusBarHeight = activity.resources.getDimensionPixelSize(identifier)
                    }
                } catch (e: Exception) {
                }
                // With bottomMargin at 105 px and a 72 px status bar, the top margin is 33 px. In
                // multi-window mode, or if the lookup fails, the full 105 px is used.
                params.topMargin = margin - statusBarHeight
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        binding.content.layoutParams = params
    }

    override fun createBinding(): ViewBinding {
        val rootView = layoutInflater.inflate(R.layout.dialog_guide_share_post, null, false)
        var i: Int = R.id.content
        val content = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.content)
        if (content != null) {
            i = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title)

            if (title != null) {
                return SharePostGuideBinding(rootView as LinearLayout, content)
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(i)))
    }

    fun showIfNeeded(news: News, fragmentManager: FragmentManager) {
        // Calling showInternal directly skips both the news check and the shown-flag check.
        if (news.isNewsPostDiscuss && !hasShown()) {
            showInternal(fragmentManager)
        }
    }

    override fun showInternal(
        fragmentManager: FragmentManager
    ) {
        Analytics.logEvent("Share_Post_Guide_Show")
        super.showInternal(fragmentManager)
        try {
            MMKV.defaultMMKV().encode(KEY_SHOW_GUIDE, true)
        } catch (e: Exception) {
            e.toString()
        }
        // The guide closes itself after 3.5 seconds. The coroutine runs in the fragment's
        // lifecycleScope, so it is cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            delay(3500L)
            dismissDialog()
        }
    }

    override fun initView() {}


    override fun initData() {
        val binding = this.binding as SharePostGuideBinding? ?: return
        binding.root.setOnSafeClickListener {
            dismissDialog()
        }
    }
}
