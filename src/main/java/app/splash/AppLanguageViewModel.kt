package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ad.AdHelper
import kotlinx.coroutines.launch
import localnews.api.UserCenter
import utils.MkvCache

class AppLanguageViewModel : ViewModel() {
    /**
     * Holds the sent language, or an empty string after a failed request.
     */
    val languageLiveData: MutableLiveData<String> = MutableLiveData()

    fun updateAppLanguage(language: String) {
        viewModelScope.launch { UpdateAppLanguageCoroutine(this@AppLanguageViewModel, language) }
    }

    /** The preference category ids the user holds when the guide opens. */
    fun getInitPreferenceIds(): List<Int> = UserCenter.getPreferenceCategories()

    /**
     * Keeps the ids under local_preference_ids_cache, which UserInfoCacheSaver restores when the
     * server sends a user with no categories. An empty list leaves the cache as it is.
     */
    fun cacheInitPreferenceIds(ids: List<Int>) {
        if (ids.isNotEmpty()) MkvCache.putList("local_preference_ids_cache", ids)
    }

    /** After the guide's insert ad is shown, the ad slots load again. */
    fun initAdIds() = AdHelper.reloadAds()
}
