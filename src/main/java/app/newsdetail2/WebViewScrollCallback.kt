/*
 * On true, marks the web view as restoring, scrolls it to savedScrollY and resets the outer scroll
 * view to the top; false is ignored.
 */
package app.newsdetail2

import app.databinding.FragmentNewsContentBinding

class WebViewScrollCallback(
    private val binding: FragmentNewsContentBinding
) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        if (!visible) return
        binding.webView.apply {
            restoring = true
            scrollTo(0, savedScrollY)
        }
        binding.scrollView.scrollTo(0, 0)
    }
}
