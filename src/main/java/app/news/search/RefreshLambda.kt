/*
 * Reruns the search for the fragment's current keyword when invoked.
 */
package app.news.search

class RefreshLambda(private val fragment: SearchContentFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.searchPost(fragment.keyword)
    }
}
