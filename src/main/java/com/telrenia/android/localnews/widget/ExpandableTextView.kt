/*
 * Setting originalText resets the view to collapsed and shows the whole text at once. After the
 * next layout pass it cuts the text at the end of line collapsedLines and adds an ellipsis. A
 * click calls toggle, which swaps between the cut and the full text and animates the height from
 * the old value to the newly measured one. Text that fits in collapsedLines keeps collapsedText
 * equal to originalText, so toggle then does nothing.
 */
package com.telrenia.android.localnews.widget

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.image.transform.ExpandTextAnimatorListener

/**
 * Shows originalText cut to collapsedLines lines; a tap animates between the cut and the full
 * text.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var collapsedLines = 3
    var collapsed = true
    var expanded = false
    var collapsedText: CharSequence = ""
    var originalText: CharSequence = ""
        set(value) {
            field = value
            collapsed = true
            expanded = false
            collapsedText = value
            text = value
            // Posted because the layout is null or stale until the new text has been laid out.
            post { updateCollapsedText() }
        }

    init {
        setOnClickListener { toggle() }
    }

    private fun updateCollapsedText() {
        val layout = layout ?: return
        if (layout.lineCount <= collapsedLines) return
        collapsedText = TextUtils.concat(originalText.subSequence(0, layout.getLineEnd(collapsedLines - 1)), "…")
        if (collapsed) text = collapsedText
    }

    fun toggle() {
        // This only holds when updateCollapsedText found no more than collapsedLines lines and so
        // never cut the text.
        if (collapsedText == originalText) return
        val startHeight = height
        collapsed = !collapsed
        text = if (collapsed) collapsedText else originalText
        // Measures the new text at the current width with unbounded height, giving the target
        // height for the animation.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        ValueAnimator.ofInt(startHeight, measuredHeight).apply {
            addUpdateListener {
                layoutParams.height = it.animatedValue as Int
                requestLayout()
            }
            addListener(ExpandTextAnimatorListener(this@ExpandableTextView))
            start()
        }
    }
}
