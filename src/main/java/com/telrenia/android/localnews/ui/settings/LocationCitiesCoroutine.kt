/*
 * Submits the given cities to the activity's city adapter as static PagingData; run suspends
 * inside submitData.
 */
package com.telrenia.android.localnews.ui.settings

import androidx.paging.PagingData
import com.telrenia.android.localnews.model.City

class LocationCitiesCoroutine(
    private val activity: LocationActivity,
    private val cities: ArrayList<City>
) {
    suspend fun run() {
        activity.cityAdapter.submitData(PagingData.from(cities))
    }
}
