/*
 * Holds the signed-in user's state, parsed from the JSON AuthModel stored in MMKV under
 * "key_auth_model", with in-memory caches for the User, its UserPower and its VisibleConfig. Each
 * getter returns its cache when set and otherwise parses the stored model, swallowing read and
 * parse errors so the result is just null. Writers such as updateUser and saveAuthModel rewrite
 * the stored model and then reset and refill the caches, so later reads see the new data. On
 * login, checkAndUploadInfo first syncs language and city into the incoming user and sends a city
 * update, then saveAuthModel persists it and updates analytics, location and crash reporting.
 */
package localnews.api

import android.text.TextUtils
import report.Analytics
import report.AnalyticsConfig
import analytics.UserIdTask
import app.city.CityLocator
import app.language.LanguageManager
import app.support.AppDispatchers
import app.support.ElectionHelper
import app.support.KeyValueStore
import analytics.AnalyticsStore
import com.facebook.internal.GsonProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.PreferenceEvent
import com.telrenia.android.localnews.core.eventbus.UserCountryChangeEvent
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.event.StateLocationEvent
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.network.rsp.VisibleConfig
import com.telrenia.android.localnews.network.rsp.pay.UserPower
import com.telrenia.android.localnews.network.req.UpdateCityReq
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.tencent.mmkv.MMKV
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.EventUtil

object UserCenter {
    /**
     * The JVM getter is renamed because its default name would clash with getVisibleConfig(). Null
     * means not loaded, so the next getVisibleConfig() reads storage again.
     */
    @get:JvmName("cachedVisibleConfig")
    var visibleConfig: VisibleConfig? = null
    /**
     * Renamed for the same clash with getUserPower(). saveAuthModel resets it to null to force a
     * reload.
     */
    @get:JvmName("cachedUserPower")
    var userPower: UserPower? = null
    /**
     * Cached user: getUser() fills it, and clearUser() empties and refills it.
     */
    var currentUser: User? = null

    /**
     * Copies the current app language and located city into loginUser in place and, if anything
     * differed, sends the new city to the server in the background. It also reports the state
     * location event when due.
     */
    @JvmStatic
    fun checkAndUploadInfo(loginUser: User?) {
        loginUser ?: return
        // Proceeds only if a user is already stored. onLogin calls this before saveAuthModel, so
        // with nothing stored yet the sync is skipped.
        getUser() ?: return

        var shouldUpdateUserInfo = false

        val currentAppLanguage = LanguageManager.defaultLanguage
        if (currentAppLanguage != loginUser.appLanguage) {
            loginUser.appLanguage = currentAppLanguage
            shouldUpdateUserInfo = true
        }

        val city = CityLocator.getCurrentCity()

        val newLastCountry = city.iso
        var newCityChange = false
        var newLastCountryChange = false
        // 地区
        if (!newLastCountry.isNullOrEmpty() && newLastCountry != loginUser.lastCountry) {
            loginUser.lastCountry = newLastCountry
            shouldUpdateUserInfo = true
            newLastCountryChange = true
        }

        // 同步cityId
        val newServiceCityId = city.serviceCityId
        // An empty serviceCityId is never copied over a stored one.
        if (newServiceCityId.isNotEmpty() && newServiceCityId != loginUser.serviceCityId) {
            loginUser.serviceCityId = newServiceCityId
            shouldUpdateUserInfo = true
            newCityChange = true
        }

        // 同步城市字段
        val newCityState = "${city.cityNameAscii},${city.stateNameAscii}"
        // Spaces after commas in the stored value are removed before comparing, so "Springfield,
        // Illinois" equals the new "Springfield,Illinois" and does not count as a change.
        if (newCityState != loginUser.city.replace(Regex(",\\s+"), ",")) {
            loginUser.city = newCityState
            shouldUpdateUserInfo = true
            newCityChange = true
        }
        // 城市变化时，再更新城市名
        if (newCityChange) {
            // The display name is rewritten only when the city id or ASCII name changed, not for a
            // language or country change alone.
            val newCityStateShow = "${city.cityName},${city.stateName}"
            if (newCityStateShow != loginUser.cityShow.replace(Regex(",\\s+"), ",")) {
                loginUser.userCityShow = newCityStateShow
                shouldUpdateUserInfo = true
            }
        }
        // Coordinates are refreshed only when some other field changed.
        if (shouldUpdateUserInfo) {
            loginUser.lat = city.lat.toString()
            loginUser.lon = city.lng.toString()

            // The request uses CityLocator's combined names, with spaces after commas removed from
            // the display name, rather than the fields copied into loginUser.
            val cityAscii = CityLocator.getCityStateNameAscii()
            val cityName = CityLocator.getCityStateName().replace(Regex(",\\s+"), ",")
            // The update runs in a new coroutine that is not awaited, so this method returns
            // before the server answers. A failed response is ignored, and only a successful one
            // sets the election flag.
            CoroutineScope(Dispatchers.IO + AppDispatchers.IoDispatcher).launch {
                val apiResponse = UserSingleton.request {
                    updateCity(
                        UpdateCityReq(
                            newLastCountry,
                            cityAscii,
                            cityName,
                            city.lat.toString(),
                            city.lng.toString(),
                            newServiceCityId
                        )
                    )
                }
                val updateCityRsp = apiResponse.data?.data
                if (apiResponse.error == null && updateCityRsp != null) {
                    ElectionHelper.setElectionFlag(updateCityRsp.electionFlag)
                }
            }
        }

        // The event is sent once while the flag is unset, including when reading the flag fails,
        // and after that only when the country or city changed. The flag is written before
        // sending.
        var hasReportUserState = false
        try {
            hasReportUserState = MMKV.defaultMMKV()
                .decodeBool("key_report_user_state_event", false)
        } catch (e: Exception) {
        }
        if (!hasReportUserState) {
            try {
                MMKV.defaultMMKV().encode("key_report_user_state_event", true)
            } catch (e: Exception) {
            }
            StateLocationEvent.onEvent(city.adminCode, city.stateName)
        } else if (newCityChange || newLastCountryChange) {
            StateLocationEvent.onEvent(city.adminCode, city.stateName)
        }
    }

    @JvmStatic
    fun getPreferenceCategories(): List<Int> {
        // Returns a new empty list when no user is stored or the categories are null or empty.
        val userInfo = getUser() ?: return arrayListOf()
        return userInfo.preferenceCategories?.takeIf {
            it.isNotEmpty()
        } ?: arrayListOf()
    }

    @JvmStatic
    val user: User? @JvmName("user") get() = getUser()

    /**
     * A null result is not cached, so each call rereads storage until a user is stored. A missing
     * or unparsable entry yields null.
     */
    fun getUser(): User? {
        if (currentUser != null) {
            return currentUser
        }

        // cache not exist, fetch from db.
        var authModel: AuthModel? = null
        try {
            val data = MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
            authModel = GsonProvider.getGson().fromJson(data, AuthModel::class.java)
        } catch (e: Exception) {
        }
        currentUser = authModel?.user
        return currentUser
    }

    /**
     * Replaces the user inside the stored AuthModel, writes it back and reloads the cache from
     * storage. With no stored model the key is removed, so the passed user is not saved and the
     * cache ends up null.
     */
    @JvmStatic
    fun updateUser(user: User) {
        var authModel: AuthModel? = null
        try {
            val data = MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
            authModel = GsonProvider.getGson().fromJson(data, AuthModel::class.java)
        } catch (e: Exception) {
        }
        var areaChange = false
        if (authModel != null) {
            val tmp = authModel.user
            // A change of lastCountry against the stored user triggers the country-change handling
            // below.
            areaChange = tmp.lastCountry != user.lastCountry
            authModel.user = user
        }

        try {
            val mmkv = MMKV.defaultMMKV()
            if (authModel == null) {
                mmkv.removeValueForKey("key_auth_model")
            } else {
                val data = GsonProvider.getGson().toJson(authModel)
                try {
                    MMKV.defaultMMKV().encode("key_auth_model", data)
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }

        clearUser()

        // 手动修改区域。
        if (areaChange) {
            val event = UserCountryChangeEvent()
            val eventBus = EventBusHolder.get() as EventBusCore?
            if (eventBus != null) {
                val name = UserCountryChangeEvent::class.java.name
                eventBus.postEvent(false, name, event)
            }

            // The two constants differ, so the default unit type is 1. A value stored under
            // "weather_unit_typeKR" overrides it and is applied to WeatherConst.
            var unitType = if ("KR" != "US") 1 else 0
            try {
                unitType = MMKV.defaultMMKV().decodeInt("weather_unit_typeKR", unitType)
            } catch (e: Exception) {
            }
            WeatherConst.changeUnit(unitType)
        }
    }

    @JvmStatic
    fun setFavorCount(newCount: Int) {
        // getUser returns the cached instance, so the count is set on the cache before updateUser
        // persists it. Nothing happens when there is no user.
        val user = getUser()
        if (user != null) {
            user.favorCount = newCount
            updateUser(user)
        }
    }

    @JvmStatic
    fun isVip(): Boolean {
        // Treated as not VIP when no UserPower is stored.
        val userPower = getUserPower()
        return userPower?.isVip ?: false
    }

    @JvmStatic
    fun clearUser() {
        // Reloads straight away so currentUser reflects the stored model, or null if there is
        // none.
        currentUser = null
        getUser()
    }

    /**
     * Same lazy load as getUser, from the model's userPower. A null result is not cached.
     */
    @JvmStatic
    fun getUserPower(): UserPower? {
        if (userPower != null) {
            return userPower
        }

        // cache not exist, fetch from db.
        var authModel: AuthModel? = null
        try {
            val data = MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
            authModel = GsonProvider.getGson().fromJson(data, AuthModel::class.java)
        } catch (e: Exception) {
        }
        userPower = authModel?.userPower
        return userPower
    }

    /**
     * Same lazy load, from the model's config.
     */
    @JvmStatic
    fun getVisibleConfig(): VisibleConfig? {
        if (visibleConfig != null) {
            return visibleConfig
        }

        // cache not exist, fetch from db.
        var authModel: AuthModel? = null
        try {
            val data = MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
            authModel = GsonProvider.getGson().fromJson(data, AuthModel::class.java)
        } catch (e: Exception) {
        }
        visibleConfig = authModel?.config
        return visibleConfig
    }

    @JvmStatic
    fun onLogin(authModel: AuthModel?) {
        // checkAndUploadInfo edits authModel.user in place, so calling it before saving makes the
        // stored model carry the synced language and city.
        checkAndUploadInfo(authModel?.user)

        saveAuthModel(authModel)
        val event = PreferenceEvent(true)
        val eventBus = EventBusHolder.get() as EventBusCore?
        if (eventBus != null) {
            val name = PreferenceEvent::class.java.name
            eventBus.postEvent(true, name, event)
        }
    }

    /**
     * Stores a new login and refreshes everything derived from it. Returns false only when a model
     * was already stored for a different user id. A null authModel does nothing and returns true.
     */
    @JvmStatic
    fun saveAuthModel(authModel: AuthModel?): Boolean {
        var isSameAccount = true
        if (authModel != null) {
            val thirdId = authModel.user.accountThirdId
            try {
                val mmkv = MMKV.defaultMMKV()
                mmkv.encode("third_auth_account_id", thirdId)
            } catch (e: Exception) {
            }

            var oldAuth: AuthModel? = null
            try {
                val data = MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
                oldAuth = GsonProvider.getGson().fromJson(data, AuthModel::class.java)
            } catch (e: Exception) {
            }

            if (oldAuth != null) {
                isSameAccount = oldAuth.user.id == authModel.user.id
            } else {
                isSameAccount = true
            }

            // 记录userId
            val analytics = Analytics.instance
            val userIdText = authModel.user.id.toString()
            val context = analytics.context
            val analyticsConfig = AnalyticsConfig.instance
            val oldUserId = analyticsConfig.currentUserId()
            // The analytics user id, its stored copy and the UserIdTask are updated only when the
            // new id is non-empty and differs from the one analytics holds.
            val userIdChanged = !TextUtils.isEmpty(userIdText) && userIdText != oldUserId
            if (userIdChanged) {
                analyticsConfig.userId = userIdText
                if (!TextUtils.isEmpty(userIdText)) {
                    AnalyticsStore.putString("ana.userId", userIdText)
                }
                if (!Analytics.disabled) {
                    EventUtil.execute(UserIdTask(app.support.Analytics, context, userIdText, userIdChanged))
                }
            }

            // Written under the same key the getters parse from MMKV.
            KeyValueStore.putObject("key_auth_model", authModel)
            val application = NewsApplication.helper.getApplication()
            analytics.setUserCountry(application, LanguageManager.defaultLanguage)
            // The follow list is cached only for new users and only when it is non-empty.
            if (authModel.user.isNew) {
                val followList = authModel.followList
                if (!followList.isNullOrEmpty()) {
                    KeyValueStore.putList(
                        "key_cache_new_user_follow_list",
                        authModel.followList
                    )
                }
            }

            // Caches are reset and reloaded so the reads below see the saved model.
            clearUser()
            visibleConfig = null
            getVisibleConfig()
            userPower = null
            getUserPower()

            // 登录成功后的数据再次处理，拿用户设置的地区信息作为国家
            val user = getUser()
            if (user != null) {
                try {
                    val lastCountry = user.lastCountry
                    try {
                        MMKV.defaultMMKV().encode("key_location_country", lastCountry)
                    } catch (e: Exception) {
                    }

                    val city = City(
                        user.lastCountry,
                        user.lastCountry,
                        user.lat.toDouble(),
                        user.lon.toDouble(),
                        user.cityName, user.stateName,
                        user.cityNameAscii, user.stateNameAscii,
                        user.adminCode,
                        user.postalCode,
                        user.serviceCityId
                    )
                    CityLocator.saveCurrentCity(true, city, false)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }

            // Crashlytics user id
            val user2 = getUser()
            if (user2 != null) {
                FirebaseCrashlytics.getInstance().setUserId(user2.id.toString())
            }
        }

        return isSameAccount
    }
}
