/*
 * Click handler that reports its city to the owning adapter's select listener with false, unless
 * isDoubleTap() returns true.
 */
package app.adapter

import app.support.isDoubleTap
import com.telrenia.android.localnews.model.City

class CityDisableClickListener(private val owner: CityAdapter, private val city: City): android.view.View.OnClickListener {
   override fun onClick(view: android.view.View?) {
       if (isDoubleTap()) return
       owner.onSelectListener.onCitySelected(false, city)
   }
}
