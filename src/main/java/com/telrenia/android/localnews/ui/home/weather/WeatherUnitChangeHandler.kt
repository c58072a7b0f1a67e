/*
 * Handles a temperature-unit change in order. It updates the unit label, launches a refresh
 * coroutine, refreshes the view model for the current city, and posts a RefreshWeatherUnitEvent.
 */
package com.telrenia.android.localnews.ui.home.weather

import com.telrenia.android.localnews.core.eventbus.RefreshWeatherUnitEvent
import com.telrenia.android.localnews.weather.data.WeatherConst
import app.support.AppScope
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.launch
import ui.actions.RefreshWhenUnitChangeCoroutine

class WeatherUnitChangeHandler(
    private val activity: WeatherDetailActivity
) : (Int) -> Unit {
    override fun invoke(new: Int) {
        activity.apply {
            binding.tvCurTempUnit.text = WeatherConst.unit
            // The coroutine is only launched, not awaited. It may still be running while the next
            // steps execute.
            AppScope.scope.launch { RefreshWhenUnitChangeCoroutine().invokeSuspend() }
            // Skipped when cityId is null. The label update and the event post still happen.
            cityId?.let { weatherViewModel.refresh(it, cityNameAscii, lat, lng) }
            // The event is skipped when no EventBusCore instance is held.
            val event = RefreshWeatherUnitEvent()
            (EventBusHolder.instance.get() as EventBusCore?)
                ?.post(false, RefreshWeatherUnitEvent::class.java.name, event)
        }
    }
}
