package location

import android.app.Activity
import app.city.CityLocator
import com.tencent.mmkv.MMKV

/** Entry points of the permission callbacks into the city locator. */
object LocationHelper {

    /** A current city has been stored, so no fix is needed after a later grant. */
    fun isLocated(): Boolean = try {
        !MMKV.defaultMMKV().decodeString("key_current_city_bean").isNullOrEmpty()
    } catch (e: Exception) {
        false
    }

    fun fetchLocation(activity: Activity) = CityLocator.refreshLocation(activity)

    /** A fix the user asked for: the resolved city is saved as the current one. */
    fun requestLocation(activity: Activity) = CityLocator.refreshLocationAndSave(activity)

    fun onLocateFailed(errorCode: Int, msg: String) = CityLocator.sendLocationEvent(errorCode, msg)

    fun onLocationError(errorCode: Int, msg: String) = onLocateFailed(errorCode, msg)

    fun currentCityName(): String = CityLocator.getCityName2()
}
