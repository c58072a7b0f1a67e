package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.y_2
import com.telrenia.android.localnews.model.ext.TripleMediatorLiveData
import com.telrenia.android.localnews.weather.data.WeatherInfo

class SplashWeatherViewModel : ViewModel() {
    val loadingLiveData: y_2<Boolean> = y_2()
    val weatherLiveData: y_2<WeatherInfo> = y_2()
    val countLiveData: y_2<Int> = y_2()
    val flagLiveData: y_2<Boolean> = y_2()
    /**
     * Combines loading, count and flag in that order; weatherLiveData is left out of it.
     */
    val combinedLiveData = TripleMediatorLiveData(loadingLiveData, countLiveData, flagLiveData)

    companion object {
        const val INITIAL_STATE = 0
    }
}
