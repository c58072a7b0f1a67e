package feed.follow

/**
 * Loads the page at the fragment's current page index (the next page) through the view model.
 */
class FollowRecordAction(private val fragment: FollowFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            getFollowViewModel().loadNewsList(pageIndex)
        }
    }
}
