/*
 * Keeps splash-screen state in LiveData fields. startSplashLoad may begin loading two open-screen
 * ad slots, then polls them every 100 ms and posts the result to adLoadState. loadUserInfo zips
 * the user-info and user-power request flows, sends errors to LoadUserInfoErrorHandler and passes
 * results to UserInfoCacheSaver.
 */
package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ad.AdHelper
import ads.idcallback.AdLoadExListener
import ads.idcallback.NovamobAdUtil
import android.location.Location
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.UserInfoRsp
import com.telrenia.android.localnews.network.rsp.UserPowerResp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.zip
import localnews.api.UserSingleton
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.model.ext.TripleMediatorLiveData
import com.telrenia.android.localnews.weather.data.WeatherInfo

class SplashWeatherViewModel : ViewModel() {
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val weatherLiveData: MutableLiveData<WeatherInfo> = MutableLiveData()
    val countLiveData: MutableLiveData<Int> = MutableLiveData()
    val flagLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Declared after the loading, count and flag fields, because property initializers run in
     * order and those fields must already exist.
     */
    val combinedLiveData = TripleMediatorLiveData(loadingLiveData, countLiveData, flagLiveData)

    val weatherInfo: MutableLiveData<WeatherInfo?> = MutableLiveData()
    /** Splash ad progress: the ready ad (null until one is), the ms since the load began, loaded. */
    val adLoadState: MutableLiveData<Triple<Any?, Long?, Boolean?>?> = MutableLiveData()
    val cityInfo: MutableLiveData<City?> = MutableLiveData()
    val topNews: MutableLiveData<List<News>?> = MutableLiveData()
    val locationResult: MutableLiveData<Location?> = MutableLiveData()

    /** Loads both open-screen slots and reports their state to adLoadState every 100 ms. */
    fun startSplashLoad() {
        // As AdHelper.showOpenScreenAd: no load before the SDK started, none for VIP or a locked screen.
        if (AdHelper.isInterstitialReady && !AdHelper.isAdBlocked()) {
            NovamobAdUtil.mopAd.loadAd(false, AdLoadExListener())
            NovamobAdUtil.audienceAd.loadAd(false, AdLoadExListener())
        }
        val start = System.currentTimeMillis()
        viewModelScope.launch {
            // This loop never ends by itself; viewModelScope cancels it when the view model is
            // cleared, so a second call runs a second loop.
            while (true) {
                // mopAd wins: audienceAd is asked only when mopAd gives null. Example: mopAd null
                // and audienceAd ready gives audienceAd's ad and loaded true.
                val ready = NovamobAdUtil.mopAd.isReady() ?: NovamobAdUtil.audienceAd.isReady()
                // The value is set directly, which needs the main thread; viewModelScope runs on
                // the main dispatcher.
                adLoadState.value = Triple(ready, System.currentTimeMillis() - start, ready != null)
                delay(100L)
            }
        }
    }

    /** Fetches user info and power together, and saves them into the stored auth model. */
    @Suppress("UNCHECKED_CAST")
    fun loadUserInfo() {
        viewModelScope.launch {
            // zip pairs one item from each flow and stops when either ends; the casts assume the
            // mappers return these flow types.
            UserSingleton.requestFlow { RequestFlowI0Mapper(this) as Flow<BaseResponse<UserInfoRsp>> }
                .zip(UserSingleton.requestFlow { RequestFlowL1Mapper(this) as Flow<BaseResponse<UserPowerResp>> }, UserInfoZipper::zip)
                .catch { LoadUserInfoErrorHandler(this@SplashWeatherViewModel).handleError() }
                .collect(UserInfoCacheSaver<Unit>(this@SplashWeatherViewModel))
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
