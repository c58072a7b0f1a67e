package com.telrenia.android.localnews.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.image.transform.ExpandTextAnimatorListener

/**
 * Comment text that shows at most [maxCollapsedLines] lines with an ellipsis; a tap expands or
 * collapses it with a height animation.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var maxCollapsedLines = 3
    var collapsed = true
    var expanded = false
    var collapsedText: CharSequence = ""

    /** The full text; setting it shows it collapsed again. */
    var originalText: CharSequence = ""
        set(value) {
            field = value
            collapsed = true
            expanded = false
            collapsedText = value
            text = value
            post { applyCollapse() }
        }

    init {
        setOnClickListener { toggle() }
    }

    private fun applyCollapse() {
        val textLayout = layout ?: return
        if (textLayout.lineCount <= maxCollapsedLines) return
        val end = (textLayout.getLineEnd(maxCollapsedLines - 1) - 1).coerceAtLeast(0)
        collapsedText = originalText.subSequence(0, end).toString() + "…"
        if (collapsed) text = collapsedText
    }

    private fun toggle() {
        if (collapsedText.length == originalText.length) return
        val startHeight = height
        collapsed = !collapsed
        text = if (collapsed) collapsedText else originalText
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED)
        val endHeight = measuredHeight
        ValueAnimator.ofInt(startHeight, endHeight).apply {
            duration = 200
            addUpdateListener {
                layoutParams.height = it.animatedValue as Int
                requestLayout()
            }
            addListener(ExpandTextAnimatorListener(this@ExpandableTextView))
            start()
        }
    }
}
