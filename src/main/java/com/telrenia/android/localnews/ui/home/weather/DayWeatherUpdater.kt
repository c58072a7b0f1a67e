/*
 * Fills the weekly weather section from a list of daily WeatherInfo, with index 0 as today. It
 * sets the sun labels, then rebuilds the day chart's points and scales them. It then writes the
 * summary labels from the values the chart now holds.
 */
package com.telrenia.android.localnews.ui.home.weather

import chart.DayPoint
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.weather.data.WeatherInfo
import kotlin.math.roundToInt
import com.localnews.android.telrenia.kr.R as WeatherR

class DayWeatherUpdater(
    private val dataList: List<WeatherInfo>,
    private val activity: WeatherDetailActivity
) {
    suspend operator fun invoke() {
        // Sunrise, sunset and sun-time labels come only from the first day.
        if (dataList.isNotEmpty()) {
            val today = dataList[0]
            activity.binding.apply {
                sunRiseText.text = today.sunRiseTime
                sunSetText.text = today.sunSetTime
                sunText.text = today.sunTime
            }
        }
        activity.binding.dayWeatherView.run {
            if (dataList.isNotEmpty()) {
                var maxTemp = Int.MIN_VALUE
                var minTemp = Int.MAX_VALUE
                // These fields are cleared so a new list does not add to the old rain count or
                // points.
                mMinTemp = 0
                mMinTempDate = ""
                rainDays = 0
                items.clear()
                for ((day, weather) in dataList.withIndex()) {
                    val date =
                        if (day == 0) context.getString(WeatherR.string.Weather_Date_Today)
                        else context.getString(weather.showWeekDayResId)
                    val resId = weather.resId
                    if (weather.weather?.isRainDay() == true) rainDays++
                    val temp1 = weather.main?.tempMin?.roundToInt() ?: 0
                    val temp2 = weather.main?.tempMax?.roundToInt() ?: 0
                    if (temp2 > maxTemp) maxTemp = temp2
                    // The strict comparison keeps the first day with the lowest minimum as the
                    // reported min date.
                    if (temp1 < minTemp) {
                        mMinTemp = temp1
                        mMinTempDate = weather.currentDate
                        minTemp = temp1
                    }
                    items.add(DayPoint(date, resId, temp1, temp2))
                }
                // Adds a 2-degree margin on each side, so the range is never zero. Example: lowest
                // min 3 and highest max 10 give a range of 1 to 12, which is 11 wide.
                maxTemp += 2
                minTemp -= 2
                val diffInterval = maxTemp - minTemp
                items.forEach {
                    // The result is 0 at the top and 1 at the bottom. With the example range, a
                    // temperature of 3 maps to 1 - 2/11 ≈ 0.82 and 10 maps to 1 - 9/11 ≈ 0.18.
                    it.yTempMinIndex = 1.0 - (it.temp1 - minTemp) / (diffInterval * 1.0)
                    it.yTempMaxIndex = 1.0 - (it.temp2 - minTemp) / (diffInterval * 1.0)
                    val labelWidth = labelPaint.measureText(it.label)
                    // The width maxima only grow here. They keep the widest text measured so far.
                    if (labelWidth > maxLabelWidth) maxLabelWidth = labelWidth
                    val textWidth = textPaint.measureText(it.text())
                    if (textWidth > maxTextWidth) maxTextWidth = textWidth
                    val subWidth = textPaint.measureText(it.sub())
                    if (subWidth > maxSubWidth) maxSubWidth = subWidth
                }
                needsLayout = true
                hasData = true
                requestLayout()
                postInvalidate()
            }
        }
        // This runs even for an empty list. The labels then show whatever values the view already
        // held.
        activity.binding.apply {
            val dayWeatherView = dayWeatherView
            minTempText.text = dayWeatherView.getMinTemp()
            minTempDateText.text = activity.getString(
                R.string.Weather_Seven_Min, dayWeatherView.mMinTempDate
            )
            rainDaysText.text = activity.getString(
                R.string.Weather_Rain_Day, dayWeatherView.rainDays.toString()
            )
        }
    }
}
