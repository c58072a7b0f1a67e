/*
 * Measures the web view with unspecified specs (0, 0) and stores the measured height on it;
 * skipped when binding is null.
 */
package app.newsdetail2

class WebHeightMeasurer(
    private val fragment: NewsContentWebFragment
) {
    fun measure() {
        fragment.binding?.apply {
            webView.measure(0, 0)
            val height = webView.measuredHeight
            webView.setMeasureWebViewContentHeight(height)
        }
    }
}
