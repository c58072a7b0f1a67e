package feed.follow

/**
 * Records the fragment's current page index with the view model.
 */
class FollowRecordAction(private val fragment: FollowFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            followViewModel.recordPage(pageIndex)
        }
    }
}
