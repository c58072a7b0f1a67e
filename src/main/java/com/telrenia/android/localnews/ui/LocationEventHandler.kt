package com.telrenia.android.localnews.ui

import app.base.ActivityUpdateAction
import app.city.CityLocator
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.network.event.CityLocationEvent
import com.tencent.mmkv.MMKV
import ui.dialog.LocationGuideDialog
import home.MainLocalFragment

class LocationEventHandler(
    private val activity: MainActivity
) : Function1<LocationEvent, Unit> {
    override fun invoke(it: LocationEvent) {
        // The flag is cleared before reporting, so the current city is reported once each time
        // sFlagUnused is set.
        if (MainActivity.sFlagUnused) {
            MainActivity.sFlagUnused = false
            CityLocator.getCurrentCity().also {
                CityLocationEvent.onEvent(it.lng, it.lat, it.cityName, it.adminCode, it.stateName)
            }
        }
        // The location guide shows only when the guide flag is false or unreadable and
        // MainLocalFragment is the current tab.
        if (!try {
                MMKV.defaultMMKV().decodeBool("permission_guide_location_show", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        ) {
            if (MainActivity.currentFragment == MainLocalFragment::class.java.name) {
                LocationGuideDialog().apply {
                    onConfirm = ActivityUpdateAction(this@LocationEventHandler.activity)
                }.showInternal(activity.supportFragmentManager)
            }
        }
    }
}
