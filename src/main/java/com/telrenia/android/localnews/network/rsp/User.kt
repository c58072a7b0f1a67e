package com.telrenia.android.localnews.network.rsp

import com.localnews.android.telrenia.kr.R
import java.io.Serializable

/** The signed-in user as the server sends it. */
data class User(
    var id: Long = 0L,
    var name: String? = "",
    var nickname: String? = "",
    var photo: String? = "",
    var accountThirdId: String? = "",
    var accountType: Int = 0,
    var isNew: Boolean = false,
    var userType: Int = 0,
    var appLanguage: String? = "",
    var lastCountry: String? = "",
    var serviceCityId: String = "",
    var city: String = "",
    var cityShow: String = "",
    var userCityShow: String? = "",
    var cityName: String? = "",
    var stateName: String? = "",
    var cityNameAscii: String? = "",
    var stateNameAscii: String? = "",
    var adminCode: String? = "",
    var postalCode: String? = "",
    var lat: String = "",
    var lon: String = "",
    var preferenceCategories: ArrayList<Int>? = null,
    var favorCount: Int = 0,
    var followCount: Int = 0,
    var joinTime: Long = 0L,
    var commentNotice: Int = 1,
    var replyNotice: Int = 1,
    var likeNotice: Int = 1,
    var likeContentNotice: Int = 1,
    var referNotice: Int = 1,
    var isMute: Int = 0,
    var isDNDMode: Int = 0,
    var noticeFreq: Int = 2,
) : Serializable {
    val soundVibration: Int get() = if (isMute == 0) 1 else 0
    val dndMode: Int get() = isDNDMode
    fun setSoundVibration(value: Int) { isMute = if (value == 1) 0 else 1 }
    fun setDndMode(value: Int) { isDNDMode = value }
    fun isUserMexico(): Boolean = lastCountry == "MX"

    /** The flag of the user's country (lastCountry); any other country shows the Korean flag. */
    fun getCountryDrawableRes(): Int = when (lastCountry) {
        "US" -> R.drawable.flag_us
        "CA" -> R.drawable.flag_ca
        "MX" -> R.drawable.flag_mx
        else -> R.drawable.flag_kr
    }

    /** The app languages offered in the user's country, as string resources; none outside US, CA and MX. */
    fun getCountryLanguageRes(): List<Int> = when (lastCountry) {
        "US" -> listOf(R.string.App_English_US, R.string.App_Spanish_US)
        "CA" -> listOf(R.string.App_English_Canada, R.string.App_French_Canada)
        "MX" -> listOf(R.string.App_Spanish_US)
        else -> emptyList()
    }
}
