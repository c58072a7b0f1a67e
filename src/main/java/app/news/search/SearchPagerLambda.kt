/*
 * Creates a VideoScrollListener from the fragment's source and a RefreshLambda, resetting its
 * state before returning it.
 */
package app.news.search

import app.adapter.VideoScrollListener

class SearchPagerLambda(private val fragment: SearchContentFragment) :
    () -> (VideoScrollListener) {
    override fun invoke(): VideoScrollListener {
        return VideoScrollListener(fragment.from, RefreshLambda(fragment), null).apply {
            resetState()
        }
    }
}
