package com.telrenia.android.localnews.ui.comment

/** Load-more hook of the replies list: asks for the next page while one is left. */
class RepliesLoadMoreCallback(private val activity: RepliesListActivity) : () -> Unit {
    override fun invoke() {
        if (activity.hasMore) {
            activity.loadReplies(false)
        }
    }
}
