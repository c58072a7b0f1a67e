package repository

import app.support.KeyValueStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.FollowCityEvent
import com.telrenia.android.localnews.network.req.FollowCityReq
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.UserSingleton

/**
 * The cities the user follows (kept in sync with /api/user/followCityListV2) and the custom cities,
 * those once followed and then removed, kept on the device for the history list.
 */
object FollowCityRepository {
    private const val KEY_LOCAL_CITIES = "key_follow_city_local_list"

    /** The followed cities last loaded or changed; readers lock on it. */
    val followCities: MutableList<FollowCityListItem> = mutableListOf()

    @JvmName("followCitiesCopy")
    fun getFollowCities(): List<FollowCityListItem> = synchronized(followCities) { followCities.toList() }

    /**
     * Loads the followed cities from the server; on failure the cached list is returned. The
     * server's recommended-only entry (isRecommend) is not a followed city and is left out.
     */
    suspend fun loadFollowCities(): List<FollowCityListItem> {
        val result = UserSingleton.request { getFollowedCityList(hashMapOf("page" to 1)) }
        val list = result.data?.data?.list
        if (result.error == null && list != null) {
            setFollowCities(list.filterNot { it.isRecommend })
        }
        return getFollowCities()
    }

    fun getLocalCities(): List<FollowCityListItem> = try {
        Gson().fromJson<List<FollowCityListItem>>(
            KeyValueStore.getString(KEY_LOCAL_CITIES),
            object : TypeToken<List<FollowCityListItem>>() {}.type
        ) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    fun addFollowCities(cities: List<FollowCityListItem>, callback: (() -> Unit)? = null) {
        updateFollowCities(cities, emptyList(), callback)
    }

    /**
     * Sends the follows of add and the unfollows of remove; once both succeed the lists are
     * updated, FollowCityEvent is posted and callback runs.
     */
    fun updateFollowCities(
        add: List<FollowCityListItem>,
        remove: List<FollowCityListItem>,
        callback: (() -> Unit)? = null
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            if (add.isNotEmpty() && !follow(add, 1)) return@launch
            if (remove.isNotEmpty() && !follow(remove, 0)) return@launch
            synchronized(followCities) {
                val current = getFollowCities().filterNot { f -> remove.any { f.isSameCity(it.id, it.name) } } + add
                setFollowCities(current)
                val local = (getLocalCities() + remove).filterNot { f -> current.any { f.isSameCity(it.id, it.name) } }
                KeyValueStore.putListV2(KEY_LOCAL_CITIES, local.distinctBy { it.id })
            }
            EventBusHolder.get()?.postEvent(false, FollowCityEvent::class.java.name, FollowCityEvent())
            callback?.invoke()
        }
    }

    private suspend fun follow(cities: List<FollowCityListItem>, follow: Int): Boolean {
        var success = false
        UserSingleton.collectFlow(
            UserSingleton.requestFlow { followCity(FollowCityReq(cities.map { it.id }, follow)) },
            onSuccess = { success = true }
        )
        return success
    }

    private fun setFollowCities(list: List<FollowCityListItem>) {
        synchronized(followCities) {
            followCities.clear()
            followCities.addAll(list)
        }
    }
}
