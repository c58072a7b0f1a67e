/*
 * Serializable city record whose matching prefers server ids: isSameCity compares serviceCityId
 * when both sides have one, and falls back to cityName otherwise.
 */
package com.telrenia.android.localnews.model

import java.io.Serializable

/** A city the user lives in or follows; serviceCityId is the server's id for it. */
data class City(
    var country: String? = "",
    var iso: String? = "",
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var cityName: String? = "",
    var stateName: String? = "",
    var cityNameAscii: String? = "",
    var stateNameAscii: String? = "",
    var adminCode: String? = "",
    var postalCode: String? = "",
    var serviceCityId: String = "",
) : Serializable {
    /**
     * Computed on each read while unset: cityName Austin with stateName Texas gives "Austin,
     * Texas", and equal names collapse through distinct; assigning a value overrides it.
     */
    var fullDisplayName: String? = null
        get() = field ?: listOf(cityName, stateName).filter { !it.isNullOrEmpty() }.distinct().joinToString(", ")

    fun isSameCity(id: String?, name: String?): Boolean =
        if (!id.isNullOrEmpty() && serviceCityId.isNotEmpty()) id == serviceCityId else name == cityName

    fun isSameCity(city: City?): Boolean = city != null && isSameCity(city.serviceCityId, city.cityName)
}
