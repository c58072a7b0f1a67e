package app.image.transform

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing: [edge] on the outer sides of the grid, [spacing] between columns and below each
 * cell. Rows that take the whole width get no offsets.
 */
class SpacingItemDecoration(private val edge: Int, private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = manager.spanCount
        if (manager.spanSizeLookup.getSpanSize(position) >= spanCount) return
        val column = manager.spanSizeLookup.getSpanIndex(position, spanCount)
        outRect.left = if (column == 0) edge else spacing / 2
        outRect.right = if (column == spanCount - 1) edge else spacing / 2
        outRect.bottom = spacing
    }
}
