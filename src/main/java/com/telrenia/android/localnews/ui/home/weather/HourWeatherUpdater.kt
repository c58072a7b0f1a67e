/*
 * Fills the hourly chart from up to 24 WeatherInfo entries. It builds one point per hour with its
 * label, icon and rounded temperature, placed at fixed horizontal steps. It then maps each
 * temperature to a vertical position inside the chart area. A gradient shader starts at the
 * hottest point.
 */
package com.telrenia.android.localnews.ui.home.weather

import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.core.content.ContextCompat
import chart.HourPoint
import com.telrenia.android.localnews.weather.data.WeatherInfo
import app.support.dpToPx
import kotlin.math.roundToInt
import com.localnews.android.telrenia.kr.R as WeatherR

class HourWeatherUpdater(
    private val activity: WeatherDetailActivity,
    private val points: List<WeatherInfo>
) {
    suspend operator fun invoke() {
        activity.binding.hourWeatherView.run {
            if (points.isNotEmpty()) {
                var currentIndex = 0
                var maxTemp = Int.MIN_VALUE
                var minTemp = Int.MAX_VALUE
                items.clear()
                // Each hour takes 76dp, and the first slot starts 10dp from the left. So the point
                // centers fall at 48dp, 124dp, 200dp and so on.
                itemWidth = dpToPx(76)
                var x = dpToPx(10).toFloat()
                val startTime: Int
                if (reversed) {
                    // When reversed, the "Now" label goes on the last index. That index is reached
                    // only if the list has at most 24 entries.
                    startTime = points.size - 1
                    // The reversed copy is not kept; items stay in the original order
                    points.reversed()
                } else startTime = 0
                for ((time, weather) in points.withIndex()) {
                    // Only indices 0 through 23 are drawn, one day of hours.
                    if (time > 23) break
                    val timeText =
                        if (time == startTime) context.getString(WeatherR.string.Weather_Date_Now)
                        else "${weather.showHour}:00"
                    val resId = weather.resId
                    val temp = weather.main?.temp?.roundToInt() ?: 0
                    // The strict comparison picks the first hour with the highest temperature for
                    // the gradient.
                    if (temp > maxTemp) {
                        maxTemp = temp
                        currentIndex = time
                    }
                    if (temp < minTemp) minTemp = temp
                    HourPoint(timeText, resId, temp).apply {
                        index = x + itemWidth / 2F
                        x += itemWidth
                        items.add(this)
                    }
                }
                val gap = 2
                // Pads the range by 2 degrees. A minimum of 0 or 1 clamps to 0 instead of going
                // down to -2 or -1, so the range is never zero. Example: temperatures from 5 to 12
                // give a range from 3 to 14, which is 11 wide.
                minTemp = if (minTemp < 0 || minTemp >= gap) minTemp - gap else 0
                maxTemp += gap
                val diffInterval = maxTemp - minTemp
                items.forEachIndexed { index, point ->
                    val startY = chartHeight - (point.temp - minTemp) * 1.0F / diffInterval * chartHeight
                    point.yIndex = startY + chartTop
                    if (index == currentIndex) {
                        val top = point.yIndex
                        val bottom = dpToPx(200).toFloat()
                        // The shader runs from the hottest point down to 200dp. Colors beyond
                        // those ends are clamped.
                        LinearGradient(
                            0F, top,
                            0F, bottom,
                            ContextCompat.getColor(
                                context,
                                WeatherR.color.hour_weather_top_shadow
                            ),
                            ContextCompat.getColor(
                                context,
                                WeatherR.color.hour_weather_bottom_shadow
                            ),
                            Shader.TileMode.CLAMP
                        ).let { paint.shader = it }
                    }
                }
                needsLayout = true
                dataReady = true
                requestLayout()
                postInvalidate()
            }
        }
    }
}
