package app.home.viewmodel

import com.telrenia.android.localnews.model.City
import z3.o1_2

internal class CitySearchCoroutine(private val fragment: CitySearchFragment, private val cities: ArrayList<City>) {

    suspend fun run() {
        CitySearchFragment.Companion.run {
            // Runs in the companion scope so that its members resolve as receivers.
            fragment.cityAdapter.e(o1_2.c.a(cities))
        }
    }
}
