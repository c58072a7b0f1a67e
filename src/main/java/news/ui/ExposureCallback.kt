package news.ui

/**
 * Loads the next page of headlines when the list nears its end.
 */
internal class ExposureCallback(private val fragment: HeadlineFragment) : () -> Unit {
    override fun invoke() {
        fragment.page++
        fragment.viewModel.loadHeadLinesNews(fragment.page)
    }
}
