/*
 * Works out the user's current city from a device location fix and keeps it in MMKV key-value
 * storage. An instance checks permission, starts updates through GeolocatorHelper and takes the
 * first fix. It reverse-geocodes that fix on an IO thread, asks locationForService for the
 * server's city, and reports through LocationCallback. If no fix arrives within 5 seconds, it
 * builds a city from the UserCenter user record instead. The companion object owns the shared
 * stored state: the current city as Gson JSON under key_current_city_bean, a manual-selection
 * flag, a GPS-city key and the open-modified flags, with getCurrentCity falling back to a fixed
 * default city. saveCurrentCity writes a city and can launch uploadCity2 with the old and new
 * values, while refreshLocation and refreshLocationAndSave turn a locating run into EventBus
 * events and a desk widget refresh.
 */
package app.city

import localnews.api.UserCenter
import android.app.Activity
import android.location.Geocoder
import android.location.Location
import com.baseflow.geolocator.errors.PermissionUndefinedException
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.req.LocationReq
import com.tencent.mmkv.MMKV
import app.support.Analytics
import app.support.AppDispatchers
import g6.GeolocatorHelper
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import deskwidget.NewsDeskWidgetHelper

/**
 * Each instance owns its own GeolocatorHelper, and refreshLocation and refreshLocationAndSave
 * create a fresh instance per run. The companion members are static and share the same MMKV state
 * across all instances.
 */
class CityLocator {

    /**
     * Used for the permission check and for starting and stopping updates; each path that ends a
     * run with a fix or a timeout calls stopPositionUpdates on this same helper.
     */
    var locator: GeolocatorHelper = GeolocatorHelper()

    /**
     * Results come either from startGeocoder's coroutine on the main dispatcher or from the
     * AppDispatchers.appScope coroutine used by the timeout fallback, so implementations should
     * not assume a single calling context.
     */
    interface LocationCallback {
        /** 定位失败 */
        fun onError(errorCode: Int, msg: String)
        /** 城市发生变化 */
        fun onCityChanged(new: City, old: City)
        /** 定位得到城市 */
        fun onCityResolved(city: City)
    }

    /**
     * Forwards to onError only; with a null callback every error report is dropped.
     */
    fun notifyError(
        callback: LocationCallback?,
        errorCode: Int, msg: String
    ) {
        callback?.onError(errorCode, msg)
    }

    /**
     * @param needManualLocate 是否保存为手动定位
     */
    fun startPositionUpdates(
        activity: Activity,
        needManualLocate: Boolean,
        callback: LocationCallback?
    ) {
        // Held weakly so the pending location callback does not keep a finished activity alive;
        // only the second callback reads it.
        val activityRef = WeakReference(activity)

        // 权限状态未定义时按1处理
        val ret = try {
            // Any value below 3 ends the run before updates start, and an undefined permission
            // state is treated as 1, so it ends the run too.
            locator.permissions.check(activity.applicationContext)
        } catch (exp: PermissionUndefinedException) {
            exp.printStackTrace()
            1
        }
        // 权限状态小于3时无法定位
        if (ret < 3) {
            // Code -1 with an empty message means locating never started; because of the return,
            // the 5 s fallback is not scheduled either.
            notifyError(
                callback,
                errorCode = -1,
                msg = ""
            )
            return
        }
        // 是否已获取到定位
        var getLoc = false

        // Both callbacks set getLoc so the 5 s fallback below does nothing once a fix arrives.
        // Each callback stops updates and guards against repeated handling.
        locator.startPositionUpdates(activity, false,
            { location ->
                if (!getLoc) {
                    getLoc = true
                    locator.stopPositionUpdates()
                    startGeocoder(needManualLocate, location, callback)
                }
            },
            { location ->
                val act = activityRef.get()
                // Unlike the first callback, this one drops the fix if the activity was collected,
                // is finishing or is destroyed. In that case getLoc stays false, so the 5 s
                // fallback can still take over.
                if (!getLoc && act != null && !act.isFinishing && !act.isDestroyed) {
                    getLoc = true
                    locator.stopPositionUpdates()
                    startGeocoder(needManualLocate, location, callback)
                }
            })

        // Runs in the app-wide scope rather than one tied to the activity, so the fallback fires
        // even after the activity is gone.
        AppDispatchers.appScope.launch {
            delay(5000)
            // 5s内未获取到定位, 使用后台记录的用户城市
            if (!getLoc) {
                // Updates are ended before falling back to the stored user city.
                locator.stopPositionUpdates()
                // The user record's country, string coordinates, names, admin code, postal code
                // and serviceCityId are copied into a City below.
                val userId = UserCenter.getUser()

                // A null user and an empty city both count as empty here and give code -2.
                if (userId?.city.isNullOrEmpty()) {
                    notifyError(
                        callback,
                        errorCode = -2,
                        msg = "定位超时"
                    )
                } else {
                    // Logged with style "IP" so this fallback is counted apart from the "Server"
                    // path in startGeocoder.
                    Analytics.logEvent("Sum_Location_Number", "Style", "IP")

                    if (userId != null) {
                        try {
                            // parseDouble throws on a missing or non-numeric lat/lon. The catch
                            // then skips both the save and onCityResolved and reports -2.
                            val newCity1 = City(
                                userId.lastCountry, userId.lastCountry,
                                java.lang.Double.parseDouble(userId.lat),
                                java.lang.Double.parseDouble(userId.lon),
                                userId.cityName,
                                userId.stateName,
                                userId.cityNameAscii,
                                userId.stateNameAscii,
                                userId.adminCode,
                                userId.postalCode,
                                userId.serviceCityId
                            )
                            // Stored as not manual regardless of needManualLocate, and with update
                            // true so uploadCity2 receives the previous city.
                            saveCurrentCity(false, newCity1, true)
                            callback?.onCityResolved(newCity1)
                        } catch (t: Throwable) {
                            t.printStackTrace()
                            // Inside the catch, code -2 is reported only when cityNameAscii is
                            // non-empty; the empty case is handled by the check after the try.
                            if (!userId.cityNameAscii.isNullOrEmpty()) {
                                notifyError(
                                    callback,
                                    errorCode = -2,
                                    msg = "定位超时"
                                )
                            }
                        }

                        // Runs after the try whether the City was built or the parse threw.
                        if (userId.cityNameAscii.isNullOrEmpty()) {
                            notifyError(
                                callback,
                                errorCode = -2,
                                msg = "定位超时"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves one fix in two steps: system reverse geocoding fills a LocationReq and a local
     * City, then locationForService is queried with that request. The server city is used unless
     * its cityName differs from a non-empty geocoder locality. In that case both cities go to
     * onCityChanged and neither is saved.
     */
    fun startGeocoder(
        needManualLocate: Boolean,
        location: Location, callback: LocationCallback?
    ) {
        // Uses a new Main scope per call that is not tied to any lifecycle, so callbacks run on
        // the main thread even after the activity has finished.
        CoroutineScope(Dispatchers.Main).launch {
            var serverReq: LocationReq? = null
            var newCity: City? = null

            // 系统Geocoder逆地址解析
            val awaitGeocoder = async(Dispatchers.IO) {
                try {
                    // Locale.ENGLISH requests English names, and the same locality and adminArea
                    // fill both the name and ASCII-name fields of the City. At most one result is
                    // requested, so only the first address is read.
                    val fromLocation = Geocoder(
                        NewsApplication.instance.applicationContext, Locale.ENGLISH
                    ).getFromLocation(location.latitude, location.longitude, 1)
                    if (!fromLocation.isNullOrEmpty()) {
                        val address = fromLocation[0]
                        if (address != null) {
                            val iso = address.countryCode
                            val adminArea = address.adminArea
                            val locality = address.locality
                            val subLocality = address.subLocality
                            val postalCode = address.postalCode
                            // The request carries country code, admin area, locality and
                            // sub-locality; the postal code goes only into the City.
                            serverReq = LocationReq(
                                location.latitude, location.longitude,
                                iso, adminArea, locality, subLocality
                            )
                            // The country code fills the first two fields, adminCode and
                            // serviceCityId are empty strings, and a null postal code becomes "".
                            newCity = City(
                                iso, iso,
                                location.latitude, location.longitude,
                                locality, adminArea, locality, adminArea,
                                "", postalCode ?: "", ""
                            )
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // The block yields the request, or null when the geocoder threw, found nothing, or
                // returned a null address.
                serverReq
            }
            // Awaited before anything else, so serverReq and newCity are settled by the time they
            // are read below.
            val geocoderReq = awaitGeocoder.await()

            // 逆地址解析未完成时, 仅用经纬度请求后台
            if (serverReq == null) {
                // This coordinate-only request is the fallback when the geocoder yields no address
                // or throws. It is set only after the geocoder block has finished.
                serverReq = LocationReq(location.latitude, location.longitude, "", "", "", "")
            }
            // Cannot be null here because of the coordinate-only fallback just above.
            val req = serverReq!!

            // 用户经纬度请求后台城市
            val serverCity = withContext(Dispatchers.IO) {
                // The query runs off the main thread; a null result becomes code -3 below.
                locationForService(req)
            }.await()

            if (serverCity == null) {
                notifyError(
                    callback = callback,
                    errorCode = -3,
                    msg = ""
                )
            } else {
                // 后台城市和系统逆地址解析结果不一致
                if (serverCity.cityName != geocoderReq?.locality) {
                    // For example, server cityName "A" and geocoder locality "B" differ and "B" is
                    // non-empty, so this branch hands off the GPS city. An empty or null locality
                    // skips the branch, and the server city is used.
                    val cityNameAscii = geocoderReq?.locality
                    if (!cityNameAscii.isNullOrEmpty()) {
                        val gpsCity = newCity
                        if (gpsCity != null) {
                            // Passes the geocoder city as new and the server city as old. Nothing
                            // is saved and no analytics event is logged on this path, which leaves
                            // the choice to the callback.
                            callback?.onCityChanged(gpsCity, serverCity)
                            return@launch
                        }
                        if (gpsCity != null) {
                            callback?.onCityResolved(gpsCity)
                            return@launch
                        }
                        callback?.onCityResolved(serverCity)
                        return@launch
                    }
                }

                // Saves only when the server city's name or state differs from the stored one, so
                // repeated fixes in the same city neither rewrite storage nor trigger an upload.
                if (isCityChanged(
                        serverCity.cityName,
                        serverCity.stateName
                    )
                ) {
                    // needManualLocate sets the stored manual flag, and update true uploads the
                    // change.
                    saveCurrentCity(needManualLocate, serverCity, true)
                }

                Analytics.logEvent("Sum_Location_Number", "Style", "Server")

                // Reported even when nothing was saved because the stored city already matched.
                callback?.onCityResolved(serverCity)
            }
        }
    }

    companion object {
        /**
         * 手动打开定位
         */
        fun markLocationModified(isFromLocal: Boolean) {
            // Each source sets its own flag to true; nothing in this class sets either flag back
            // to false.
            if (isFromLocal) {
                try {
                    MMKV.defaultMMKV().encode(
                        "key_location_open_modify_from_local",
                        true
                    )
                } catch (e: java.lang.Exception) {
                    e.toString()
                }
            } else {
                try {
                    MMKV.defaultMMKV().encode(
                        "key_location_open_modify_from_my",
                        true
                    )
                } catch (e: java.lang.Exception) {
                    e.toString()
                }
            }
        }

        /**
         * Reads the flag written by markLocationModified(false); a missing value or a read failure
         * gives false.
         */
        fun isOpenModifiedFromMy(): Boolean {
            var isOpenModifiedFromMy = false
            try {
                isOpenModifiedFromMy = MMKV.defaultMMKV().decodeBool(
                    "key_location_open_modify_from_my",
                    false
                )
            } catch (e: java.lang.Exception) {
                e.toString()
            }
            return isOpenModifiedFromMy
        }

        /**
         * 是否需要进行定位
         */
        fun shouldAutoLocate(): Boolean {
            // Auto-locating is on when the "local" flag is set, or when the first-boot timestamp,
            // in seconds, is more than 86400 seconds old.
            var shouldAutoLocate = false
            var isOpenModifiedFromLocal = false
            try {
                isOpenModifiedFromLocal = MMKV.defaultMMKV().decodeBool(
                    "key_location_open_modify_from_local",
                    false
                )
            } catch (e: java.lang.Exception) {
                e.toString()
            }
            var boot_first_timestamp = 0
            try {
                // decodeInt returns 0 when the key is absent, so the computed age becomes the full
                // epoch seconds and auto-locating is on.
                boot_first_timestamp = MMKV.defaultMMKV()
                    .decodeInt("key_boot_first_timestamp")
            } catch (e: Exception) {
                e.toString()
            }
            // For example, a timestamp of 100000 and a current time of 150000 s give 50000, which
            // is not over the limit, so the result is false unless the flag is set. At 190000 s
            // the age is 90000, so the result is true.
            if (isOpenModifiedFromLocal || System.currentTimeMillis() / 1000 - boot_first_timestamp > 24 * 60 * 60) {
                shouldAutoLocate = true
            }
            return shouldAutoLocate
        }

        fun getServiceCityId2(): String {
            // Like the other getters, this reads storage afresh on each call through
            // getCurrentCity.
            return getCurrentCity().serviceCityId
        }

        fun getCityName2(): String {
            return getCurrentCity().cityName ?: ""
        }

        fun getDisplayCityName2(): String {
            return getCurrentCity().fullDisplayName ?: ""
        }

        /**
         * Alias of getDisplayCityName2; the aliases further down likewise only add names for
         * existing getters.
         */
        fun currentCityName(): String = getDisplayCityName2()

        /** True once a city is stored, by locating or by choosing one. */
        fun hasLocation(): Boolean = try {
            MMKV.defaultMMKV().containsKey("key_current_city_bean")
        } catch (e: Exception) {
            false
        }

        fun getCityStateNameAscii(): String {
            val currentCity = getCurrentCity()
            // No space after the comma, the same format saveCurrentCity sends on upload; "Seoul"
            // and "Seoul" give "Seoul,Seoul".
            return currentCity.cityNameAscii + "," + currentCity.stateNameAscii
        }

        fun getCityStateName(): String {
            val currentCity: City = getCurrentCity()
            // Keeps a space after the comma; saveCurrentCity strips it before upload.
            return "${currentCity.cityName}, ${currentCity.stateName}"
        }

        fun getLngLat(): Pair<Double, Double> {
            // The first element is lng and the second is lat; the stored city is read twice, once
            // per value.
            return Pair(getCurrentCity().lng, getCurrentCity().lat)
        }

        fun isUseManualLocation(): Boolean {
            var isUse = false
            try {
                isUse = MMKV.defaultMMKV().decodeBool("key_location_use_manual", false)
            } catch (e: java.lang.Exception) {
                e.toString()
            }
            return isUse
        }

        fun isCityChanged(
            dbCityName: String?,
            dbStateName: String?
        ): Boolean {
            val city: City = getCurrentCity()
            val newCity = city.cityName
            val newState = city.stateName
            // True when either name differs from the stored city, including null against non-null.
            // For example, a stored ("Seoul", "Seoul") against ("Busan", "Seoul") gives true.
            return newCity != dbCityName || newState != dbStateName
        }

        /**
         * 保存历史定位
         */
        fun saveHistorySelectCity(cityNameAscii: String?, stateNameAscii: String?) {
            val currentCity: City = getCurrentCity()
            // Stores the currently saved city, so it has to run before saveCurrentCity overwrites
            // it to keep the outgoing one. It is skipped when that city lacks an ASCII name or
            // equals the passed pair.
            if (!currentCity.cityNameAscii.isNullOrEmpty() && !currentCity.stateNameAscii.isNullOrEmpty() &&
                !(currentCity.cityNameAscii == cityNameAscii && currentCity.stateNameAscii == stateNameAscii)
            ) {
                try {
                    MMKV.defaultMMKV()
                    // Stored as Gson JSON under history_select_city, replacing any earlier entry.
                    val cityString = GsonProvider.getGson().toJson(currentCity)
                    try {
                        MMKV.defaultMMKV().encode("history_select_city", cityString)
                    } catch (e: java.lang.Exception) {
                        e.toString()
                    }
                } catch (e: java.lang.Exception) {
                    e.toString()
                }
            }
        }

        /**
         * 保存定位
         */
        fun saveCurrentCity(
            isManualSelected: Boolean,
            city: City, update: Boolean
        ) {
            // The manual flag is written first and on its own, so it changes even if the city
            // write below fails.
            try {
                MMKV.defaultMMKV()
                    .encode("key_location_use_manual", isManualSelected)
            } catch (e: java.lang.Exception) {
                e.toString()
            }
            var initCity: City? = null
            // The previous city is read before overwriting so uploadCity2 gets both old and new;
            // absent or unparseable data yields the default city.
            val oldString = try {
                MMKV.defaultMMKV().decodeString(
                    "key_current_city_bean"
                ) ?: ""
            } catch (e: java.lang.Exception) {
                e.toString()
                ""
            }
            try {
                initCity = GsonProvider.getGson().fromJson(oldString, City::class.java)
            } catch (e: java.lang.Exception) {
                e.toString()
            }
            if (initCity == null) {
                initCity = getInitCity()
            }
            val oldCity: City = initCity
            try {
                MMKV.defaultMMKV()
                // Written under the same key getCurrentCity reads, so every later getter sees this
                // city.
                val cityString = GsonProvider.getGson().toJson(city)
                try {
                    MMKV.defaultMMKV()
                        .encode("key_current_city_bean", cityString)
                } catch (e: java.lang.Exception) {
                    e.toString()
                }
            } catch (e: java.lang.Exception) {
                e.toString()
            }

            if (update) {
                // Both strings are read back from storage, so they describe the city just written
                // unless that write failed.
                val cityStateName = getCityStateNameAscii()
                val cityNameStateName = getCityStateName()
                // For example, "Seoul, Seoul" becomes "Seoul,Seoul"; any run of whitespace after a
                // comma is removed.
                val newCityNameStateName = cityNameStateName
                    .replace(",\\s+".toRegex(), ",")

                // The upload runs on IO with the app exception handler, so this method returns
                // before it finishes and its failures go to that handler.
                CoroutineScope(Dispatchers.IO + AppDispatchers.exceptionHandler).launch {
                    uploadCity2(oldCity, city, cityStateName, newCityNameStateName)
                }
            }
        }

        // 城市发生变化或强制更新时保存, 并发送定位事件
        fun updateLocation(
            city: City,
            needManualLocate: Boolean, update: Boolean
        ) {
            val isChanged = isCityChanged(
                dbCityName = city.cityName,
                dbStateName = city.stateName
            )

            // update true forces a save and upload even when the names match; a success event is
            // posted either way.
            if (isChanged || update) {
                saveCurrentCity(
                    isManualSelected = needManualLocate,
                    city = city,
                    update = true
                )
            }

            sendLocationEvent(0, "")
        }

        /**
         * 发送定位结果事件, 成功时刷新桌面小部件
         */
        fun sendLocationEvent(
            errorCode: Int,
            msg: String
        ) {
            // Only code 0 touches the widget; errors just post the event.
            if (errorCode == 0) {
                AppDispatchers.appScope.launch {
                    // 清空桌面小部件缓存
                    try {
                        // The widget cache is cleared before refresh(true) so the widget rebuilds
                        // for the new city.
                        MMKV.defaultMMKV().removeValueForKey("key_news_desk_widget_cache_info")
                    } catch (e: java.lang.Exception) {
                        e.toString()
                    }
                    NewsDeskWidgetHelper.refresh(true)
                }
            }
            val event = LocationEvent(errorCode, msg)
            // Posted right after the widget coroutine is launched, so listeners may see the event
            // before that refresh finishes; when get() returns null, nothing is posted.
            EventBusHolder.get()?.post(false, LocationEvent::class.java.name, event)
        }

        // 初始默认城市
        private fun getInitCity(): City {
            // Fixed default returned whenever no city is stored or the stored JSON cannot be
            // parsed, so the getters never see a null city.
            return City(
                "", "KR",
                37.56,
                126.99,
                "서울특별시",
                "서울특별시",
                "Seoul", "Seoul",
                serviceCityId = "1410836482"
            )
        }

        /**
         * JvmName keeps this property's Java getter from clashing with the getCurrentCity()
         * function.
         */
        val currentCity: City @JvmName("currentCityValue") get() = getCurrentCity()

        fun currentCity(): City = getCurrentCity()

        fun cityName(): String = getCityName2()

        fun getCityName(): String = getCityName2()

        /**
         * Renamed for the same reason, so its getter does not clash with getDisplayCityName2().
         */
        val displayCityName2: String
            @JvmName("displayCityName2") get() = getDisplayCityName2()

        /**
         * Reads and parses on every call with no cache. Gson turns an empty string into null and
         * throws on malformed JSON, and both cases end in getInitCity.
         */
        fun getCurrentCity(): City {
            var city: City? = null
            val string = try {
                MMKV.defaultMMKV().decodeString(
                    "key_current_city_bean"
                ) ?: ""
            } catch (e: java.lang.Exception) {
                e.toString()
                ""
            }
            try {
                city = GsonProvider.getGson().fromJson(string, City::class.java)
            } catch (e: java.lang.Exception) {
                e.toString()
            }
            if (city == null) {
                city = getInitCity()
            }
            return city
        }

        /**
         * Locates without marking a saved city as manual, and reports through EventBus rather than
         * a caller callback.
         */
        fun refreshLocation(activity: Activity) {
            CityLocator().startPositionUpdates(
                activity,
                false,
                object : LocationCallback {
                    // Stores the GPS city separately under key_gps_location_city and posts
                    // LocationChooseEvent with the GPS city first and the server city second; the
                    // current city is left unchanged.
                    override fun onCityChanged(city1: City, city2: City) {
                        try {
                            MMKV.defaultMMKV()
                            val cityString = GsonProvider.getGson().toJson(city1)
                            try {
                                MMKV.defaultMMKV().encode("key_gps_location_city", cityString)
                            } catch (e: java.lang.Exception) {
                                e.toString()
                            }
                        } catch (e: java.lang.Exception) {
                            e.toString()
                        }
                        val event = LocationChooseEvent(city1, city2)
                        EventBusHolder.get()?.post(false, LocationChooseEvent::class.java.name, event)
                    }

                    // Clears any pending GPS city, since the resolved city needs no choice, and
                    // posts a success event.
                    override fun onCityResolved(city: City) {
                        try {
                            MMKV.defaultMMKV().removeValueForKey("key_gps_location_city")
                        } catch (e: java.lang.Exception) {
                            e.toString()
                        }
                        sendLocationEvent(0, "")
                    }

                    // Forwards every code, whether -1, -2 or -3, together with its message as a
                    // LocationEvent.
                    override fun onError(errorCode: Int, msg: String) {
                        sendLocationEvent(errorCode, msg)
                    }
                })
        }

        /**
         * Same flow as refreshLocation, except that a server city saved in startGeocoder is stored
         * as manually selected.
         */
        fun refreshLocationAndSave(activity: Activity) {
            CityLocator().startPositionUpdates(
                activity,
                true,
                object : LocationCallback {
                    override fun onCityChanged(city1: City, city2: City) {
                        try {
                            MMKV.defaultMMKV()
                            val cityString = GsonProvider.getGson().toJson(city1)
                            try {
                                MMKV.defaultMMKV().encode("key_gps_location_city", cityString)
                            } catch (e: java.lang.Exception) {
                                e.toString()
                            }
                        } catch (e: java.lang.Exception) {
                            e.toString()
                        }
                        val event = LocationChooseEvent(city1, city2)
                        EventBusHolder.get()?.post(false, LocationChooseEvent::class.java.name, event)
                    }

                    override fun onCityResolved(city: City) {
                        try {
                            MMKV.defaultMMKV().removeValueForKey("key_gps_location_city")
                        } catch (e: java.lang.Exception) {
                            e.toString()
                        }
                        sendLocationEvent(0, "")
                    }

                    override fun onError(errorCode: Int, msg: String) {
                        sendLocationEvent(errorCode, msg)
                    }
                })
        }
    }
}
