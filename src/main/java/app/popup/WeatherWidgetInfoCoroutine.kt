/*
 * Fills the add-weather-widget tip popup with the current weather and a seven-slot forecast for
 * the popup's cityId, title and coordinates. The current weather is fetched on the IO dispatcher.
 * If it is null, the popup shows a no-data state whose message depends on network availability.
 * Otherwise it shows the large icon, the temperature and the description, and passes each forecast
 * slot to popup.bindWeatherInfo. Views are updated on the dispatcher that run resumes on, so run
 * should be launched from the main thread.
 */
package app.popup

import android.view.View
import app.city.CityLocator
import com.blankj.utilcode.util.SizeUtils
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import deskwidget.NewsDeskWidgetHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.NetworkUtils
import stringitems.WeatherRepository

internal class WeatherWidgetInfoCoroutine(private val popup: AddWeatherDeskWidgetTipPop) {

    suspend fun run() {
        val context = popup.activity
        val binding = popup.binding.contentBinding
        // The city name comes from CityLocator, not popup.title. It is set before the fetch, so it
        // stays shown in both the data and no-data outcomes.
        binding.tvCity.text = CityLocator.currentCityName()
        
        val weatherInfo = withContext(Dispatchers.IO) {
            WeatherRepository.getNewWeatherInfo(
                popup.cityId,
                popup.title,
                popup.latitude,
                popup.longitude
            )
        }
        
        // No data: the root and the default image are shown, the weather content is hidden and the
        // no-data row is shown.
        if (weatherInfo == null) {
            binding.root.visibility = View.VISIBLE
            popup.binding.clDefImg.visibility = View.VISIBLE
            binding.rlContent.visibility = View.GONE
            binding.llNoData.visibility = View.VISIBLE
            
            // When the device is online, a null result is shown as missing data. When it is
            // offline, it is shown as a network failure.
            if (NetworkUtils.isNetworkAvailable(context)) {
                binding.ivNoData.setImageResource(R.drawable.ic_newspaper)
                binding.tvNoData.setText(R.string.App_NoData)
            } else {
                binding.ivNoData.setImageResource(R.drawable.ic_no_network)
                binding.tvNoData.setText(R.string.App_Comment_Failed_Network)
            }
            // Returning here leaves the temperature, description and forecast slots unchanged.
            return
        }

        binding.root.visibility = View.VISIBLE
        popup.binding.clDefImg.visibility = View.GONE
        binding.rlContent.visibility = View.VISIBLE
        binding.llNoData.visibility = View.GONE
        
        // Set weather icon
        val iconResId = weatherInfo.bigResId
        // The icon bitmap is sized 104 by 105 dp, converted to pixels.
        val iconBitmap = NewsDeskWidgetHelper.loadIconBitmap(
            context, iconResId, SizeUtils.dp2px(104.0f), SizeUtils.dp2px(105.0f)
        )
        binding.ivWeatherBig.setImageBitmap(iconBitmap)
        
        // Set temperature info
        weatherInfo.main?.let { main ->
            binding.tvTemp.text = main.tempDes
            binding.tvUnit.text = WeatherConst.unit
            binding.tvTempRange.text = main.rangTempDesOneUnit
        }
        
        // Set weather description
        binding.tvDesc.text = weatherInfo.weather?.getMainDesc(context) ?: ""

        // The forecast list is read on the caller's dispatcher, not inside withContext. The cast
        // requires the returned list to be an ArrayList.
        val weatherList = WeatherRepository.getWeatherList(
            popup.cityId,
            popup.title,
            popup.latitude,
            popup.longitude
        ) as ArrayList<WeatherInfo>
        
        // Fill the seven forecast slots
        val listSize = weatherList.size
        // All seven slots are always bound, and entries past the seventh are ignored. Slots past
        // the list size receive null; for example, with 4 entries, slots 4, 5 and 6 get null, and
        // bindWeatherInfo decides how an empty slot looks.
        for (i in 0..6) {
            val weather = if (i < listSize) weatherList[i] else null
            // Index i maps to the views numbered i + 1, so index 0 fills llWeather1, tvTime1,
            // ivWeatherIcon1 and tvTem1.
            when (i) {
                0 -> popup.bindWeatherInfo(
                    i,
                    weather,
                    binding.llWeather1,
                    binding.tvTime1,
                    binding.ivWeatherIcon1,
                    binding.tvTem1
                )
                1 -> popup.bindWeatherInfo(
                    i,
                    weather,
                    binding.llWeather2,
                    binding.tvTime2,
                    binding.ivWeatherIcon2,
                    binding.tvTem2
                )
                2 -> popup.bindWeatherInfo(
                    i,
                    weather,
                    binding.llWeather3,
                    binding.tvTime3,
                    binding.ivWeatherIcon3,
                    binding.tvTem3
                )
                3 -> popup.bindWeatherInfo(
                    i,
                    weather,
                    binding.llWeather4,
                    binding.tvTime4,
                    binding.ivWeatherIcon4,
                    binding.tvTem4
                )
                4 -> popup.bindWeatherInfo(
                    i,
                    weather,
                    binding.llWeather5,
                    binding.tvTime5,
                    binding.ivWeatherIcon5,
                    binding.tvTem5
                )
                5 -> popup.bindWeatherInfo(
                    i,
                    weather,
                    binding.llWeather6,
                    binding.tvTime6,
                    binding.ivWeatherIcon6,
                    binding.tvTem6
                )
                6 -> popup.bindWeatherInfo(
                    i,
                    weather,
                    binding.llWeather7,
                    binding.tvTime7,
                    binding.ivWeatherIcon7,
                    binding.tvTem7
                )
            }
        }
    }
}
