package app.image.transform

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal list spacing: [space] between neighbours and [edge] before the first and after the
 * last item.
 */
class SpaceItemDecoration(private val space: Int, private val edge: Int = space) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        if (pos == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (pos == 0) edge else 0
        outRect.right = if (pos == last) edge else space
    }
}
