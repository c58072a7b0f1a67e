/*
 * Hands the given city list to mAdapter as one static PagingData snapshot, and suspends because
 * submitData does.
 */
package com.telrenia.android.localnews.ui.settings

import androidx.paging.PagingData
import com.telrenia.android.localnews.model.City

suspend fun CitySearchActivity.saveCityList(searchList: ArrayList<City>) {
    mAdapter.submitData(PagingData.from(searchList))
}
