package location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.network.rsp.FollowCityListItem

class LocalFollowCityViewModel : ViewModel() {
    /**
     * The first list holds followed cities and the second holds local cities, as
     * FetchFollowCitiesCoroutine posts them.
     */
    val followCities = MutableLiveData<Pair<List<FollowCityListItem>, List<FollowCityListItem>>>()
    val followUpdated = MutableLiveData<Boolean>()
}
