/*
 * A full-size overlay for empty screens. The constructor inflates common_empty into this view and
 * keeps its binding, and attachTo places the overlay in a parent. It then has two exclusive modes:
 * showTip shows the content text and hides the action button, and showActionTip does the reverse
 * and wires the button's click. setTipTxt changes only the content text and does not switch modes.
 */
package app.image.transform

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import app.databinding.CommonEmptyBinding
import app.support.applyTint
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R

class EmptyTipView constructor(
        context: Context
) : FrameLayout(context, null, 0) {

    companion object {
        const val DEFAULT_TINT = 0
    }

    lateinit var binding: CommonEmptyBinding

    init {
        // The layout is inflated with attachToRoot false and added by hand, so its root view can
        // be passed to bind.
        val mainView = LayoutInflater.from(context).inflate(R.layout.common_empty, this, false)
        addView(mainView)
        binding = CommonEmptyBinding.bind(mainView)
    }

    fun attachTo(view: ViewGroup?) {
        // Added at index 0 with MATCH_PARENT size, and bringToFront then raises it above its
        // siblings. With a null parent nothing is added.
        view?.addView(
                this, 0,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        bringToFront()
    }

    fun showTip(@StringRes id: Int, icon: Int, tint: Int) {
        binding.actionTip.visibility = View.GONE
        binding.emptyIcon.setImageResource(icon)
        // A tint of 0 is treated as "no tint" and skips applyTint.
        if (tint != DEFAULT_TINT) {
            binding.emptyIcon.applyTint(tint)
        }
        binding.emptyContent.visibility = View.VISIBLE
        binding.emptyContent.text = context.getString(id)
    }

    fun showActionTip(
            @StringRes id: Int,
            action_icon: Int,
            onclickListener: () -> Unit
    ) {
        binding.actionTip.visibility = View.VISIBLE
        binding.emptyIcon.setImageResource(action_icon)
        binding.emptyContent.visibility = View.GONE
        binding.actionTip.setIconResource(R.drawable.icon_line_add)
        binding.actionTip.text = context.getString(id)
        binding.actionTip.setOnSafeClickListener {
            onclickListener()
        }
    }


    fun setTipTxt(@StringRes txt: Int) {
        binding.emptyContent.setText(txt)
    }

}
