/*
 * Retry callback for the scroll listener that forwards to the fragment's onRetry.
 */
package app.analytics

class RetryAction(val fragment: NewsVideoListFragment) : () -> Unit {
    override fun invoke() {
        fragment.onRetry()
    }
}
