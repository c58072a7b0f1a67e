/*
 * Suspend entry that calls setWeatherBackgroundCoroutine with a null first argument and the held
 * activity.
 */
package ui.actions

import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import detail.setWeatherBackgroundCoroutine

class SetWeatherBackgroundContinuation(private val activity2: WeatherDetailActivity) {

    suspend fun invokeSuspend() {
        setWeatherBackgroundCoroutine(null, activity2)
    }
}
