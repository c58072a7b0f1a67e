package com.telrenia.android.localnews.ui.settings

import app.adapter.CityListAdapter
import app.databinding.ActivityCitySearchBinding

class CitySearchScrollAction(
    val activity: CitySearchActivity
) : () -> Unit {
    override fun invoke() {
        val viewBinding = activity.binding as ActivityCitySearchBinding
        // The last adapter position; with no adapter it is 0, and an empty adapter gives -1, which
        // finds no holder.
        val position = viewBinding.cityList.adapter?.itemCount?.minus(1) ?: 0
        val viewHolder = viewBinding.cityList.findViewHolderForAdapterPosition(position)
        if (viewHolder is CityListAdapter.SearchReportViewHolder) {
            viewHolder.reset()
        }
        // The scroll to the top waits 300 ms after resetting the last row.
        viewBinding.root.postDelayed({
            activity.scrollToFirstPosition()
        }, 300)
    }
}
