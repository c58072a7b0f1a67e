/*
 * Gives the fragment's web view an initial height before JavaScript measures its real content
 * height. The height comes from the detail activity's container when one is present and from the
 * screen otherwise.
 */
package app.newsdetail2

import android.widget.LinearLayout
import app.databinding.FragmentNewsContentBinding
import app.support.getScreenSize
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

fun layoutWebContent(fragment: NewsContentWebFragment, binding: FragmentNewsContentBinding) {
    val activity = fragment.activity
    var screenHeight: Int
    // In NewsDetailActivity, the container's current height is used, which is 0 if the container
    // has not been laid out yet.
    if (activity is NewsDetailActivity) {
        val container = activity.binding.container
        screenHeight = container.height
    } else {
        val screenSize = getScreenSize(fragment.requireActivity())
        screenHeight = screenSize.y
    }
    // The width matches the parent; the height is fixed before the JS measurement.
    binding.webView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight)
    // The measurement is started only after the initial layout params are set.
    fragment.measureWebHeightByJs(true)
}
