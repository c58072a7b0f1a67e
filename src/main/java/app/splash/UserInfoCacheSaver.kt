/*
 * Collects the paired user info and user power results and merges them into the AuthModel stored
 * in MMKV. After the merge, it saves the model, sets the weather unit and starts the weather load.
 * When the server sends no preference categories, ids cached locally under indexed MMKV keys are
 * added to the user and the cache is then cleared. It posts to loadingLiveData before any merging,
 * so the splash wait loop is released even if later steps are slow.
 */
package app.splash

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.network.rsp.UserInfoRsp
import com.telrenia.android.localnews.network.rsp.UserPowerResp
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import crash.Logger
import localnews.api.UserCenter
import news.task.TaskManager
import java.util.Objects

class UserInfoCacheSaver<T>(private val viewModel: SplashWeatherViewModel) :
    FlowCollector<Pair<UserInfoRsp?, UserPowerResp?>> {

    override suspend fun emit(value: Pair<UserInfoRsp?, UserPowerResp?>) {
        // An empty or unparsable stored string leaves authModel null; Gson returns null for empty
        // input, and any exception also yields null.
        val authModel: AuthModel? = try {
            //先从磁盘读取model
            var content = ""
            try {
                content = MMKV.defaultMMKV()
                    .decodeString("key_auth_model") ?: "";
            } catch (e: Exception) {
                e.toString()
            }
            GsonProvider.getGson().fromJson(content, AuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }

        // Posted first so firstDayWaitCoroutine sees a non-null loading value regardless of what
        // follows.
        viewModel.loadingLiveData.postValue(true)

        value.let {
            Objects.toString(value.first)
            value.first?.let { userInfo ->
                //检查是否需要上传用户信息
                UserCenter.checkAndUploadInfo(userInfo.user)

                if (userInfo.user.preferenceCategories.isNullOrEmpty()) {
                    val ids = mutableListOf<Int>()
                    var content = "";
                    try {
                        var cacheIndex = 0
                        try {
                            cacheIndex = MMKV.defaultMMKV()
                                .decodeInt("local_preference_ids_cache_array_index")
                        } catch (e: Exception) {
                            e.toString()
                        }
                        // The count key holds how many entries exist. A count of 3 reads the keys
                        // local_preference_ids_cache0 through local_preference_ids_cache2.
                        for (index in 0 until cacheIndex) {
                            val key = "local_preference_ids_cache$index"
                            try {
                                content = MMKV.defaultMMKV().decodeString(key) ?: ""
                            } catch (e: Exception) {
                                e.toString()
                                content = ""
                            }
                            if (!TextUtils.isEmpty(content)) {
                                ids.add(GsonProvider.getGson().fromJson(content, IntegerTypeToken().type))
                            }
                        }
                    } catch (e: Throwable) {
                        try {
                            Logger.instance.setKey(
                                "User", UserCenter.user?.toString() ?: ""
                            )
                            Logger.instance.setKey(
                                "Data", "MMKV getArray key local_preference_ids_cache, " +
                                        "tempValue " + content + ", class " +
                                        Int::class
                            )
                            Logger.instance.recordException(e)
                            removeCachedPreferenceIds()
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                    ids.toString()
                    // The cache is deleted only after its ids have been merged, so the ids are
                    // added to the user once.
                    if (ids.isNotEmpty()) {
                        if (null == userInfo.user?.preferenceCategories)
                            userInfo.user?.preferenceCategories = ArrayList()
                        Objects.toString(userInfo.user?.preferenceCategories)
                        userInfo.user?.preferenceCategories?.addAll(ids)
                        try {
                            removeCachedPreferenceIds()
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                }

                Objects.toString(authModel?.config)
                Objects.toString(userInfo.config)
                // When authModel is null, these assignments are skipped and saveAuthModel receives
                // null.
                authModel?.user = userInfo.user
                authModel?.config = userInfo.config
                authModel?.electionFlag = userInfo.electionFlag
            }

            value.second?.let {
                // Stamps the local time of this sync onto the power data before it is stored.
                it.userPower.syncTime = System.currentTimeMillis()
                authModel?.userPower = it.userPower
            }

            Objects.toString(authModel?.config)
            UserCenter.saveAuthModel(authModel)
            //初始天氣單位
            var unit = if ("KR" != "US") 1 else 0
            try {
                unit = MMKV.defaultMMKV().decodeInt("weather_unit_typeKR", unit)
            } catch (e: Exception) {
                e.toString()
            }
            WeatherConst.changeUnit(unit)
            // Launched after changeUnit so the weather load runs with the chosen unit.
            viewModel.viewModelScope.launch {
                weatherLoadCoroutine(viewModel)
            }
            TaskManager.instance.refresh()
        }
    }

    /** Removes the cached preference ids, each entry and then their count. */
    private fun removeCachedPreferenceIds() {
        MMKV.defaultMMKV().let { mmkv ->
            val cacheIndex =
                try {
                    // When reading the count fails, it is treated as 0, so only the count key
                    // itself is removed.
                    mmkv.decodeInt("local_preference_ids_cache_array_index")
                } catch (e: Exception) {
                    e.toString()
                    0
                }
            for (index in 0 until cacheIndex) {
                val key = "local_preference_ids_cache$index"
                mmkv.removeValueForKey(key)
            }
            mmkv.removeValueForKey("local_preference_ids_cache_array_index")
        }
    }
}
