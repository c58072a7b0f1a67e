/*
 * Waits 500 ms, then requests the next page with the adapter's current rows.
 */
package ui.home.coupon

import kotlinx.coroutines.delay

suspend fun ConsumeCategoryFragment.refreshCategoryJob() {
    delay(500L)
    category?.let {
        adapter?.let { itAdapter ->
            viewModel.updateOrLoadMore(it, itAdapter.currentList, false)
        }
    }
}
