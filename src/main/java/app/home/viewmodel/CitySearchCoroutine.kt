/*
 * Wraps the given city list in a single PagingData snapshot and submits it to the fragment's city
 * adapter from a suspending call.
 */
package app.home.viewmodel

import home.CitySearchFragment
import com.telrenia.android.localnews.model.City
import androidx.paging.PagingData

internal class CitySearchCoroutine(private val fragment: CitySearchFragment, private val cities: ArrayList<City>) {

    suspend fun run() {
        CitySearchFragment.Companion.run {
            fragment.cityAdapter.submitData(PagingData.from(cities))
        }
    }
}
