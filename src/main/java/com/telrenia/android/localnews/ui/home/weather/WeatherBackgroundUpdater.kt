/*
 * Passes the current weather description and the night-background flag to the activity's city
 * refresh. It does nothing when either the weather or its description is null.
 */
package com.telrenia.android.localnews.ui.home.weather

import com.telrenia.android.localnews.weather.data.WeatherInfo

class WeatherBackgroundUpdater(
    private val info: WeatherInfo,
    private val activity: WeatherDetailActivity
) {
    suspend operator fun invoke() {
        info.weather?.description?.let { activity.refreshCityInfo(it, info.isNightBackgroundFromNet) }
    }
}
