/*
 * Sets horizontal RecyclerView item offsets: the first and last items get edgeSpacing on their
 * outer side, and every inner side gets half of spacing.
 */
package app.image.transform

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingItemDecoration(private val edgeSpacing: Int, private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        var itemCount = parent.adapter!!.itemCount
        /**
         * spacing：两个视图之间的间距
         * edgeSpacing：两边的边距
         */
        if (itemCount > 0) {
            // The pre-decrement below turns itemCount into the last index. With 3 items,
            // edgeSpacing 16 and spacing 10, the left/right offsets are 16/5, 5/5 and 5/16; a lone
            // item matches pos 0 and gets 16/5.
            if (pos == 0) {
                outRect.left = edgeSpacing
                outRect.right = spacing / 2
            } else if (pos == --itemCount) {
                outRect.left = spacing / 2
                outRect.right = edgeSpacing
            } else {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
    }
}
