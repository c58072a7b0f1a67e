package com.telrenia.android.localnews.widget.scrollbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A vertical scroll indicator drawn beside a list: the thumb's height is the visible share of the
 * content and its top follows the scroll offset.
 */
class StandaloneScrollBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x66888888 }
    private val thumb = RectF()
    private var offset = 0
    private var extent = 0
    private var range = 0

    fun update(offset: Int, extent: Int, range: Int) {
        this.offset = offset
        this.extent = extent
        this.range = range
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (range <= extent || range <= 0) return
        val thumbHeight = (height.toFloat() * extent / range).coerceAtLeast(width.toFloat())
        val top = (height - thumbHeight) * offset / (range - extent)
        thumb.set(0f, top, width.toFloat(), top + thumbHeight)
        val radius = width / 2f
        canvas.drawRoundRect(thumb, radius, radius, paint)
    }
}
