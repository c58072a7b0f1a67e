package com.telrenia.android.localnews.ui.mycontent

// Requests the next page unless a refresh is running or the last response repeated the page.
class LoadMoreTask(
    private val fragment: MyContentCommentNewsFragment
) : () -> Unit {

    override fun invoke() {
        // Also false when the binding is null, so nothing loads without a view.
        if (fragment.binding?.swipeRefresh?.isRefreshing == false &&
            fragment.pageChanged
        ) {
            fragment.loadData(false)
        }
    }
}
