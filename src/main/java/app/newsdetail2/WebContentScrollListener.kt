/*
 * Scroll listener for the news paragraph list that updates the fragment's reading state. On each
 * state change it records the visible range. When scrolling stops it reports recommendation
 * impressions, raises maxScrollPercent, may reveal the back-to-top button and reports the news as
 * visible. On each scroll step it adds dy to the scrolledY total shared with the fragment and
 * passes that total to the visibility checks.
 */
package app.newsdetail2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.Analytics
import app.databinding.FragmentNewsContentBinding
import kotlin.jvm.internal.Ref

class WebContentScrollListener(
    private val scrolledY: Ref.IntRef,
    private val fragment: NewsContentWebFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = recyclerView.layoutManager

        if (layoutManager is LinearLayoutManager) {
            // Updated on every state change, not only when the list comes to rest.
            fragment.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            fragment.lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fragment.reportRecommendShow(
                    recyclerView,
                    fragment.firstVisiblePosition,
                    fragment.lastVisiblePosition,
                    layoutManager
                )

                val currentPercent = fragment.computeScrollPercent()
                if (fragment.maxScrollPercent < currentPercent) {
                    fragment.maxScrollPercent = currentPercent
                }
            }
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // A screen height of 0 means it is not known yet, so the button is left alone. For
            // example, with a height of 2000 px it appears at an offset of 4000 px or more.
            if (fragment.screenHeight != 0) {
                val binding = fragment.binding as FragmentNewsContentBinding?
                if (binding != null) {
                    val scrollY = binding.listContent.computeVerticalScrollOffset()
                    val show = scrollY >= fragment.screenHeight * 2

                    // Back-to-top button fades in once scrolled past twice the page height
                    if (show && binding.actionTop.visibility == View.GONE) {
                        Analytics.logSingleParamEvent("Back_Top_Show", "From", "NewsDetails")
                        binding.actionTop.visibility = View.VISIBLE
                        binding.actionTop.animate().alpha(1.0f).setDuration(200L).start()
                    }
                }
            }
            // Called on every idle state with news present, not only the first.
            fragment.news?.let(fragment::onNewsVisible)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val scrollDy = dy
        // A running sum, so scrolling down 300 then up 100 leaves 200; it starts at 0 each time
        // initData creates the shared ref.
        scrolledY.element += scrollDy
        fragment.checkVisibleItems(recyclerView, scrolledY.element)
        fragment.checkModuleVisibility(recyclerView)
    }
}
