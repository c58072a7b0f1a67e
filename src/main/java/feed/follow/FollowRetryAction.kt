/*
 * Asks the fragment to refresh its feed whenever invoked.
 */
package feed.follow

class FollowRetryAction(private val fragment: FollowFragment) : () -> Unit {
    override fun invoke() {
        fragment.requestRefresh()
    }
}
