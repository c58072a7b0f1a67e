package com.telrenia.android.localnews.ui.localservice

import androidx.recyclerview.widget.GridLayoutManager
import com.telrenia.android.localnews.weather.data.WeatherInfo

/**
 * The weather card takes the whole row; every other cell, the filler included, takes one span.
 */
class ServiceSpanSizeLookup(
    private val activity: LocalServicesListActivity,
    private val manager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (activity.services?.getOrNull(position)?.data is WeatherInfo) manager.spanCount else 1
}
