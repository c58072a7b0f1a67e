package ui.actions

import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity

class SetWeatherBackgroundContinuation(private val activity2: WeatherDetailActivity) {

    suspend fun invokeSuspend() {
        activity2.setWeatherBackground(null, false)
    }
}
