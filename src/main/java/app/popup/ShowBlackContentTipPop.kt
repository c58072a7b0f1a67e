/*
 * A small rounded card popup with 10dp elevation that wraps its content. Tapping its text view
 * calls the optional onDismiss callback and then dismisses the popup. In this class the callback
 * runs only from that tap. The popup also registers dismiss() with the activity's lifecycle
 * through launchOnLifecycle.
 */
package app.popup

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.localnews.android.telrenia.kr.R

import app.support.dpToPx
import app.support.launchOnLifecycle
import app.support.setOnSafeClickListener

import app.popup.ShowBlackContentTipBinding

class ShowBlackContentTipPop(override val activity: FragmentActivity) : BasePopupWindow(activity) {

    private lateinit var binding: ShowBlackContentTipBinding
    var onDismiss: (() -> Unit)? = null

    init {
        binding = ShowBlackContentTipBinding.inflate(
            LayoutInflater.from(activity),
            null,
            false
        )

        binding.tv.setOnSafeClickListener {
            // The callback runs before dismiss(), while the popup is still showing.
            onDismiss?.invoke()
            dismiss()
        }
        contentView = binding.root
        setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_radius10_c1))
        elevation = 10.dpToPx()
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = false
        statusBarChanged = true

        val scope = activity.lifecycleScope
        launchOnLifecycle(scope, activity.lifecycle) {
            dismiss()
        }
    }

    companion object
}
