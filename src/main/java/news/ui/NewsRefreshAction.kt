/*
 * Wraps HeadlineFragment.requestRefresh as a () -> Unit callback.
 */
package news.ui

internal class NewsRefreshAction(private val fragment: HeadlineFragment) : () -> Unit {
    override fun invoke() {
        fragment.requestRefresh()
    }

}
