/*
 * A popup that shows a news card across the full width of the screen. It is built entirely in
 * `init`: it inflates and verifies the layout, sets it as the content, then configures the window
 * and its click handlers. Tapping the close icon only dismisses the popup. Tapping anywhere else
 * on the root calls `onConfirm` first and then dismisses.
 */
package ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.databinding.DialogMainHistoryTodayNewsBinding
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R

class HistoryTodayPopup(val activity: FragmentActivity) : PopupWindow(activity) {

    /**
     * Assigned exactly once in `init`, from a `run` block that either returns the binding or
     * throws.
     */
    val viewBinding: DialogMainHistoryTodayNewsBinding

    var onConfirm: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_main_history_today_news, null, false)
        // Required children are checked in order; the first missing one is reported
        var id = R.id.card_view
        viewBinding = run {
            if (ViewBindings.findChildViewById<CardView>(view, R.id.card_view) != null) {
                id = R.id.iv_arrow_up
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_arrow_up) != null) {
                    id = R.id.iv_close
                    val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_close)
                    if (ivClose != null) {
                        id = R.id.ll_content
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_content) != null) {
                            id = R.id.tv_news_title
                            val tvNewsTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_news_title)
                            if (tvNewsTitle != null) {
                                // `return@run` exits only the lambda, which hands the binding to
                                // `viewBinding`.
                                return@run DialogMainHistoryTodayNewsBinding(
                                    view as ConstraintLayout,
                                    ivClose,
                                    tvNewsTitle
                                )
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        contentView = viewBinding.root

        // The popup takes no focus, so the window beneath it keeps receiving key and touch input.
        isOutsideTouchable = false
        isFocusable = false
        // A fully transparent background lets the card's own shape show, with no default popup
        // frame around it.
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // The icon's own listener takes the tap, so tapping close does not also fire the root's
        // confirm handler.
        viewBinding.ivClose.setOnSafeClickListener {
            dismiss()
        }
        // `onConfirm` runs before `dismiss`; if it is null, the tap only dismisses.
        viewBinding.root.setOnSafeClickListener {
            onConfirm?.invoke()
            dismiss()
        }
    }
}
