/*
 * Resets the SearchReportViewHolder at the list's last position, if that holder is currently
 * bound, then after 300 ms smoothly scrolls the city list back to the top.
 */
package com.telrenia.android.localnews.ui.settings

import app.adapter.CityAdapter

class CitySearchScrollAction(
    val activity: CitySearchActivity
) : () -> Unit {
    override fun invoke() {
        val viewBinding = activity.binding
        val position = viewBinding.rvCityList.adapter?.itemCount?.minus(1) ?: 0
        val viewHolder = viewBinding.rvCityList.findViewHolderForAdapterPosition(position)
        if (viewHolder is CityAdapter.SearchReportViewHolder) {
            viewHolder.reset()
        }
        viewBinding.root.postDelayed({
            viewBinding.rvCityList.smoothScrollToPosition(0)
        }, 300)
    }
}
