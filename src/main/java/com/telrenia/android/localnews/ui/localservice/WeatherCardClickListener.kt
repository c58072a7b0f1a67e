/*
 * Click handler for the weather card in the local services grid; it opens weather detail for the
 * current city, tagged with "Local".
 */
package com.telrenia.android.localnews.ui.localservice

import android.view.View
import app.city.CityLocator
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity

class WeatherCardClickListener(private val activity: LocalServicesListActivity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        WeatherDetailActivity.start(
            activity,
            CityLocator.getCurrentCity(),
            "Local"
        )
    }
}
