/*
 * Wraps ForYouFragment.scheduleRefresh as a () -> Unit callback.
 */
package news.ui

internal class FragmentRefreshAction(private val fragment: ForYouFragment) : () -> Unit {
    override fun invoke() {
        fragment.scheduleRefresh()
    }

}
