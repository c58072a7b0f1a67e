package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.telrenia.android.localnews.model.ext.TripleMediatorLiveData
import com.telrenia.android.localnews.weather.data.WeatherInfo

class SplashWeatherViewModel : ViewModel() {
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val weatherLiveData: MutableLiveData<WeatherInfo> = MutableLiveData()
    val countLiveData: MutableLiveData<Int> = MutableLiveData()
    val flagLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Combines loading, count and flag in that order; weatherLiveData is left out of it.
     */
    val combinedLiveData = TripleMediatorLiveData(loadingLiveData, countLiveData, flagLiveData)

    companion object {
        const val INITIAL_STATE = 0
    }
}
