/*
 * Each call to bind adds one scroll listener that pushes the list's vertical offset, extent and
 * range to the bar. The listener is never removed, so binding the same list twice updates the bar
 * twice.
 */
package app.widget

import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar

/** Keeps a StandaloneScrollBar in step with the scroll position of a list. */
object ScrollBarBinder {
    @JvmStatic
    fun bind(bar: StandaloneScrollBar, list: RecyclerView) {
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dx and dy are ignored because the bar takes absolute values, so the zero-delta
                // call that RecyclerView makes after a layout also refreshes it.
                bar.update(
                    recyclerView.computeVerticalScrollOffset(),
                    recyclerView.computeVerticalScrollExtent(),
                    recyclerView.computeVerticalScrollRange()
                )
            }
        })
    }
}
