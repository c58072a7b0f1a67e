/*
 * Fills the desk-widget tip popup with the first two news items and the current city's weather, or
 * shows the default image when there is no news. The saved news list is read on the IO dispatcher.
 * If that list is empty, hot news is fetched as a fallback on the caller's own dispatcher. The
 * function must be called where view updates are allowed, because it sets visibility and text on
 * host.binding after returning from IO.
 */
package app.popup

import android.view.View
import app.city.CityLocator
import com.telrenia.android.localnews.weather.data.WeatherConst
import deskwidget.NewsDeskWidgetHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.loadNewsImages
import stringitems.WeatherRepository

internal suspend fun setData(host: AddDeskWidgetTipPop) {
    // Set before any loading, so the flag is true even if the queries below throw.
    NewsDeskWidgetHelper.dataReady = true
    val results = withContext(Dispatchers.IO) {
        host.sourceLazy.value.database.newsDao().getNewsList()
    }
    val resultArrayList2 = results.toMutableList()
    if (resultArrayList2.isEmpty()) {
        resultArrayList2.addAll(host.sourceLazy.value.database.newsDao().getHotNews())
    }
    if (resultArrayList2.isEmpty()) {
        host.binding.layoutNews.root.visibility = View.GONE
        host.binding.clDefImg.visibility = View.VISIBLE
    } else {
        val b = host.binding
        b.layoutNews.root.visibility = View.VISIBLE
        b.clDefImg.visibility = View.GONE

        val l1 = if (resultArrayList2.isNotEmpty()) resultArrayList2[0] else null
        // With a single item, l2 is null, so the second title is cleared and loadNewsImages
        // receives null.
        val l2 = if (resultArrayList2.size > 1) resultArrayList2[1] else null

        b.layoutNews.tvCity.text = CityLocator.displayCityName2
        val mWeatherInfo = WeatherRepository.getWeather(CityLocator.currentCity)
        // The weather icon, temperature and unit are left unchanged when currentCity has no
        // weather or no main data.
        if (mWeatherInfo != null) {
            b.layoutNews.ivWeather.setImageResource(mWeatherInfo.resId)
            val main = mWeatherInfo.main
            if (main != null) {
                b.layoutNews.tvTemp.text = main.tempDes
                b.layoutNews.tvTempUnit.text = WeatherConst.unit
            }
        }
        loadNewsImages(b.layoutNews.ivCover1, b.layoutNews.coverLayout1, l1, null)
        b.layoutNews.tvTitle1.text = l1?.title
        loadNewsImages(b.layoutNews.ivCover2, b.layoutNews.coverLayout2, l2, null)
        b.layoutNews.tvTitle2.text = l2?.title
    }
}
