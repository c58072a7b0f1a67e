package ui.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.home.viewmodel.BaseViewModel
import app.support.BlockHelper
import app.support.CoroutineErrorHandler
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PopRecommendNewsReq
import com.telrenia.android.localnews.network.req.PopRecommendType
import com.telrenia.android.localnews.weather.data.WeatherInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.UserSingleton
import stringitems.WeatherRepository

/**
 * The weather detail screen's data: the weather now, by hour and by day for one city, and the
 * recommended news popped up on the screen (null when there is none).
 */
class WeatherViewModel : BaseViewModel() {
    val weatherInfoLiveData = MutableLiveData<WeatherInfo>()
    val hourlyLiveData = MutableLiveData<List<WeatherInfo>?>()
    val dailyLiveData = MutableLiveData<List<WeatherInfo>?>()
    val popupNewsLiveData = MutableLiveData<News?>()

    fun loadWeather(cityId: String, cityNameAscii: String?, lat: Double?, lng: Double?) =
        load(cityId, lat, lng, false)

    /** Asks the server again, e.g. after the unit changed. */
    fun refresh(cityId: String, cityNameAscii: String?, lat: Double?, lng: Double?) =
        load(cityId, lat, lng, true)

    private fun load(cityId: String, lat: Double?, lng: Double?, refresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
            val detail = WeatherRepository.getWeatherDetail(cityId, lat, lng, refresh) ?: return@launch
            detail.current?.let { weatherInfoLiveData.postValue(it) }
            hourlyLiveData.postValue(detail.hourly)
            dailyLiveData.postValue(detail.daily)
        }
    }

    /** The weather popup news: the first one not blocked, else null. */
    fun loadDesktopWidgetTip() {
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {
            val req = PopRecommendNewsReq(type = PopRecommendType.WEATHER.type)
            UserSingleton.collectFlow(
                UserSingleton.requestFlow { getPopupRecommendNews(req) },
                onError = { popupNewsLiveData.postValue(null) }
            ) { page ->
                popupNewsLiveData.postValue(page.list?.firstOrNull { !BlockHelper.isNewsBlocked(it) })
            }
        }
    }
}
