/*
 * Reserves space above rows of a vertical RecyclerView and paints a colored band there.
 * getItemOffsets and onDraw apply the same test to each adapter position. Positions below
 * firstSectionPosition get nothing, and so do positions for which the callback's isExcluded
 * returns false. At positions that a HeaderCallback reports as headers, a thin full-width band of
 * headerOffset height is drawn in R.color.c2. All other positions get a headerHeight band in
 * color, inset by leftInset and rightInset. The two methods must stay in step, or bands paint over
 * content or leave empty gaps.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.support.dpToPx
import com.localnews.android.telrenia.kr.R
import androidx.core.content.ContextCompat

/**
 * only applied in vertical linear layout
 */
class SectionDecoration : RecyclerView.ItemDecoration {
    val context: Context
    val paint: Paint

    /**
     * Height of the normal band, and the top offset reserved for it, in the pixel units that Rect
     * and drawRect use.
     */
    val headerHeight: Int
    /**
     * When non-zero, paints the left and right inset strips beside each band; 0 leaves those
     * strips unpainted.
     */
    var dividerColor = 0
    var callback: SectionCallback? = null
    /**
     * Height of the thin band, used both as the reserved offset and as the drawn height at header
     * positions.
     */
    val headerOffset = 6.dpToPx().toInt()
    var leftInset = 0
    var rightInset = 0
    val color: Int

    // Default 1; items before this adapter position get no header
    var firstSectionPosition = 1

    /**
     * Returning false for a position removes both its offset and its band.
     */
    fun interface SectionCallback {
        fun isExcluded(position: Int): Boolean
    }

    /**
     * Chooses between the thin band and the normal band for positions that still get one.
     */
    interface HeaderCallback : SectionCallback {
        fun isHeaderPosition(position: Int): Boolean
    }

    constructor(context: Context, headerHeight: Int, color: Int) {
        this.context = context
        this.headerHeight = headerHeight
        this.color = color
        // One Paint is reused, and drawHeader sets its color before every rectangle, so one band's
        // color never carries into the next.
        paint = Paint().apply {
            this.color = color
        }
    }

    /**
     * Example of a normal band: child left 0, right 1080, top 500, insets 40, headerHeight 20. The
     * band is (40,480,1040,500), and with dividerColor set the side strips are (0,480,40,500) and
     * (1040,480,1080,500). For a thin band the left strip has zero width.
     */
    private fun drawHeader(c: Canvas, child: View, isStrongDivider: Boolean) {
        val marginLeft: Int
        val right: Int
        var top = child.top
        val bottom: Int
        if (isStrongDivider) {
            marginLeft = child.left
            right = child.right
            bottom = top
            top = bottom - headerOffset
            paint.color = ContextCompat.getColor(context, R.color.c2)
        } else {
            marginLeft = child.left + leftInset
            right = child.right - rightInset
            bottom = top
            top = bottom - headerHeight
            paint.color = color
        }
        c.drawRect(
            marginLeft.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat(),
            paint
        )
        if (dividerColor != 0) {
            paint.color = dividerColor
            c.drawRect(
                child.left.toFloat(),
                top.toFloat(),
                marginLeft.toFloat(),
                bottom.toFloat(),
                paint
            )
            c.drawRect(
                right.toFloat(),
                top.toFloat(),
                child.right.toFloat(),
                bottom.toFloat(),
                paint
            )
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // getChildAdapterPosition returns NO_POSITION (-1) for a view with no bound position,
        // which falls below the default of 1 and is skipped.
        if (position < firstSectionPosition) {
            return
        }
        // A null callback makes this comparison false as well, so that case falls through to the
        // full headerHeight offset.
        if (callback?.isExcluded(position) == false) {
            outRect.top = 0
            return
        }
        if (callback == null) {
            outRect.top = headerHeight
        } else {
            when (callback) {
                is HeaderCallback -> {
                    val isHeaderPosition = (callback as HeaderCallback).isHeaderPosition(position)
                    if (isHeaderPosition) {
                        outRect.top = headerOffset
                    } else {
                        outRect.top = headerHeight
                    }
                }
                else -> outRect.top = headerHeight
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val cnt = parent.childCount
        // Only attached children are visited. Since this is onDraw, bands are painted beneath the
        // rows.
        for (i in 0 until cnt) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < firstSectionPosition) {
                continue
            }
            if (callback?.isExcluded(position) == false) {
                continue
            }
            if (callback == null) {
                drawHeader(c, child, false)
            } else {
                when (callback) {
                    is HeaderCallback -> {
                        val isHeaderPosition =
                            (callback as HeaderCallback).isHeaderPosition(position)
                        if (isHeaderPosition) {
                            drawHeader(c, child, true)
                        } else {
                            drawHeader(c, child, false)
                        }
                    }
                    else -> drawHeader(c, child, false)
                }
            }
        }
    }
}
