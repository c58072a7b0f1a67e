package app.newsdetail2

import android.view.View
import android.view.ViewTreeObserver
import app.databinding.NewsDetailBinding

class ScrollbarLayoutListener(
    private val fragment: NewsContentHtmlFragment,
    private val viewBinding: NewsDetailBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.apply {
            // Once a scrollable list is seen, scrollbarChecked stays true and later layouts skip this
            // check. Until then every global layout checks again.
            if (!scrollbarChecked) {
                // results unused
                viewBinding.listContent.canScrollVertically(1)
                viewBinding.listContent.canScrollVertically(1)
                // The visible items are collected before the list is measured;
                // canScrollVertically(1) tells whether the content is taller than the view.
                checkVisibleItems(viewBinding.listContent, 0)
                if (viewBinding.listContent.canScrollVertically(1)) {
                    scrollbarChecked = true
                    viewBinding.scrollbar.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the space the scrollbar takes up.
                    viewBinding.scrollbar.visibility = View.INVISIBLE
                }
            }
        }
    }
}
