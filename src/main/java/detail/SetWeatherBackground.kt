package detail

import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import ui.actions.SetWeatherBackgroundCoroutine

/** Loads the city's weather picture behind the weather page; without a url the page keeps its background. */
fun setWeatherBackgroundCoroutine(url: String?, activity: WeatherDetailActivity) {
    if (!url.isNullOrEmpty()) {
        SetWeatherBackgroundCoroutine(url, activity).invokeSuspend()
    }
}
