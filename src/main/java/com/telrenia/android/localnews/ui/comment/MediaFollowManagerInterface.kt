package com.telrenia.android.localnews.ui.comment

/** Load-more hook of the comment list: asks for the next page while one is left. */
class MediaFollowManagerInterface(private val fragment: CommentListFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.viewModel.hasMore) {
            fragment.loadComments(false)
        }
    }
}
