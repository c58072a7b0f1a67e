/*
 * Shows the weather image for a WeatherInfo. load stops early when the weather or its description
 * is missing, asks WeatherRepository for an image name based on the description and the night
 * flag, then applies it to the view on the main thread.
 */
package app.newsfeed

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.telrenia.android.localnews.weather.data.WeatherType
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import stringitems.WeatherRepository

class WeatherIconLoader(private val weatherInfo: WeatherInfo, private val iconView: AppCompatImageView) {
    suspend fun load() {
        val currentWeather: WeatherType = weatherInfo.weather ?: return
        val weatherDescription = currentWeather.description ?: return
        val imageName = WeatherRepository.fetchBackgroundUrl(weatherDescription, weatherInfo.isNightBackgroundFromNet)
        // The image is applied on the main thread
        MainScope().launch {
            WeatherImageLoadAction(imageName, iconView).run()
        }

    }
    class WeatherImageLoadAction(
        private val iconName: String?,
        private val view: AppCompatImageView,
    ) {
        fun run() {
            // A null or empty name shows the bundled default drawable instead of loading one.
            if (iconName.isNullOrEmpty()) {
                view.setImageResource(R.drawable.bg_realistic_weather_1)
                return
            }
            // The same drawable is used as the placeholder while loading, and Glide.with(view)
            // ties the request to that view's lifecycle.
            Glide.with(view).load(iconName).placeholder(R.drawable.bg_realistic_weather_1).into(view)
        }
    }
}
