/*
 * Load-more callback for the fragment's ExposureTracker. When isRapidTap() is true, it launches
 * refreshCategoryJob on appScope to fetch later. Otherwise it asks CouponCache for the next page
 * at once, passing the adapter's current rows.
 */
package ui.home.coupon

import kotlinx.coroutines.launch
import app.support.appScope
import app.support.isRapidTap

class CategoryFetchAction(
    private val fragment: ConsumeCategoryFragment
) : () -> Unit {
    override fun invoke() {
        fragment.run {
            if (isRapidTap()) {
                appScope.launch {
                    refreshCategoryJob()
                }
            } else {
                category?.type
                category?.let {
                    adapter?.let { itAdapter ->
                        viewModel.updateOrLoadMore(it, itAdapter.currentList, false)
                    }
                }
            }
        }
    }
}
