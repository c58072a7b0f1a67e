package app.home.viewmodel

import com.telrenia.android.localnews.model.City
import app.city.CityLocator

internal class CitySelectedHandler(private val fragment: CitySearchFragment) : Function1<City?, Unit> {
    override fun invoke(city: City?) {
        // A null city selects nothing and shows no guide.
        if (null == city) {
            return
        }
        CityLocator.selectCity(city, true, false)
        fragment.showLocationGuide()
    }
}
