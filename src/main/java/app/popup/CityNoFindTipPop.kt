/*
 * Shows a non-focusable popup 72dp above the bottom of the screen, telling the user their city was
 * not found and offering a feedback link. The init block builds the message, colours the feedback
 * part, wires the two buttons and sizes the window, so a caller only needs show(). A tap on the
 * content logs an event, runs the caller's onClick and closes the popup.
 */
package app.popup

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.localnews.android.telrenia.kr.R
import databinding.CityNoFindTipBinding
import app.support.Analytics
import app.support.dpToPx
import app.support.launchOnLifecycle
import app.support.setOnSafeClickListener

class CityNoFindTipPop(override val activity: FragmentActivity) : BasePopupWindow(activity) {

    companion object {
        /**
         * The popup is anchored to the bottom of the window that holds view, and lifted by a 72dp
         * y offset from that edge.
         */
        fun show(activity: FragmentActivity, view: View?, onClick: () -> Unit) {
            CityNoFindTipPop(activity).apply {
                this.onClick = onClick
                showAtLocation(view, Gravity.BOTTOM, 0, 72.dpToPx().toInt())
            }
        }
    }

    private lateinit var binding: CityNoFindTipBinding

    /**
     * Set by show() before the popup appears; if it is still null, a feedback tap only logs and
     * dismisses.
     */
    var onClick: (() -> Unit)? = null

    init {
        binding = CityNoFindTipBinding.inflate(LayoutInflater.from(activity))
        val text1 = binding.root.context.getString(R.string.App_Countryfind_No)
        val strFb = binding.root.context.getString(R.string.App_Countryfind_Feedback)
        val text = text1 + " " + strFb
        val spannableString = SpannableString(text)
        // The colour span covers just the feedback text after text1 and the joining space; for a
        // 10-character text1, start is 11 and end is 11 plus the length of strFb.
        val start = text.indexOf(strFb)
        val end = start + strFb.length
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.c5
                )
            ), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTip.text = spannableString
        // The callback runs before dismiss(), so the caller acts while the popup is still
        // attached.
        binding.clContent.setOnSafeClickListener {
            Analytics.logEvent("Citynofind_Feedback_Click")
            onClick?.invoke()
            dismiss()
        }
        binding.actionClose.setOnSafeClickListener {
            dismiss()
        }
        contentView = binding.root
        val drawable = ContextCompat.getDrawable(activity, R.drawable.bg_radius12_c1)
        setBackgroundDrawable(drawable)
        elevation = 10.dpToPx()
        // The width is 12dp less than ScreenUtils.getScreenWidth().
        width = ScreenUtils.getScreenWidth() - 12.dpToPx().toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Without focus and outside-touch dismissal, the screen beneath keeps taking touches and
        // only the two buttons close the popup.
        isFocusable = false
        isOutsideTouchable = false
        statusBarChanged = true
        // The block handed to launchOnLifecycle dismisses the popup; when it runs is decided by
        // that helper against the activity's lifecycle.
        activity.lifecycleScope.launchOnLifecycle(activity.lifecycle) {
            dismiss()
        }
    }
}
