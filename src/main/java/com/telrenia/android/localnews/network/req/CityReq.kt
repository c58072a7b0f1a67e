/*
 * Identifies a city both by its display name and by its service city id.
 */
package com.telrenia.android.localnews.network.req

data class CityReq(val cityName: String = "", val serviceCityId: String = "")
