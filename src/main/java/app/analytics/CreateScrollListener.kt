/*
 * Lazy initializer for the fragment's scroll listener, built from its page name and retry action,
 * then reset.
 */
package app.analytics

import app.adapter.VideoScrollListener

class CreateScrollListener(val fragment: NewsVideoListFragment) : () -> VideoScrollListener {
    override fun invoke(): VideoScrollListener {
        return VideoScrollListener(fragment.pageName, fragment.retryAction, null).also {
            it.resetState()
        }
    }
}
