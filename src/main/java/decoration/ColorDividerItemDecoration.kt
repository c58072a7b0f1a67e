/*
 * Reserves a size-px gap after each list item and paints it in one color: below items in a
 * vertical list, to the right in a horizontal one. getItemOffsets makes the gaps and onDraw fills
 * them, and both ask isHorizontal so they agree.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider of [size] px in [color] between items, along the list's orientation; [edgeSpacing]
 * px go before the first item and after the last.
 */
class ColorDividerItemDecoration(context: Context, private val size: Int, color: Int) :
    RecyclerView.ItemDecoration() {
    var edgeSpacing = 0
    private val paint = Paint().apply { this.color = color }

    private fun isHorizontal(parent: RecyclerView) =
        (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val start = if (position == 0) edgeSpacing else 0
        // With size 2 and edgeSpacing 8 over three items, item 0 gets 8 before and 2 after, item 1
        // gets 0 and 2, and item 2 gets 0 and 8. A single item gets 8 on both sides.
        val end = if (position == state.itemCount - 1) edgeSpacing else size
        if (isHorizontal(parent)) outRect.set(start, 0, end, 0) else outRect.set(0, start, 0, end)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val horizontal = isHorizontal(parent)
        // The last attached child gets no bar; every other child gets one filling the gap past its
        // bottom or right edge.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (horizontal) {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(), child.bottom.toFloat(), paint)
            } else {
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
            }
        }
    }
}
