/*
 * On a tap that isDoubleTap() does not flag, locks the row's location button, clears the city
 * text, shows progress and notifies outer's onSelectListener.
 */
package app.adapter

import android.view.View
import app.support.isDoubleTap

class ResetClickListener(
    private val holder: CityAdapter.LocationViewHolder,
    private val outer: CityAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        if(!isDoubleTap()) {
            holder.binding.apply {
                btnLocation.isClickable = false
                tvCurrentCity.text = null
                pbLocation.visibility = View.VISIBLE
            }
            outer.onSelectListener.onCitySelected(true, null)
        }
    }
}
