/*
 * Exposes follow-city data as LiveData; requestLocalFollowCity fills followCities with a pair of
 * followed and local city lists.
 */
package location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import kotlinx.coroutines.launch

class LocalFollowCityViewModel : ViewModel() {
    val followCities = MutableLiveData<Pair<List<FollowCityListItem>, List<FollowCityListItem>>>()
    val followUpdated = MutableLiveData<Boolean>()

    /**
     * Launches in viewModelScope, so the fetch is cancelled when the view model is cleared.
     */
    fun requestLocalFollowCity() {
        viewModelScope.launch { RequestLocalFollowCityCoroutine(this@LocalFollowCityViewModel).run() }
    }
}
