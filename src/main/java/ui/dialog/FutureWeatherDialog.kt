/*
 * Shows the current weather, an optional alert card and up to five daily forecast rows for the
 * located city. initView clears a stored flag and logs a show event. It then starts a lifecycle
 * coroutine that loads the current weather, the alert and the daily list off the main thread, one
 * after another, and binds each result before fetching the next. If current weather is missing,
 * the dialog closes before anything is bound. initData wires the taps: tapping the dialog body
 * opens the detail screen and closes, and the close button only closes.
 */
package ui.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import app.city.CityLocator
import app.databinding.DialogFutureWeatherBinding
import app.databinding.LayoutWeatherItemBinding
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stringitems.WeatherRepository

class FutureWeatherDialog : BaseDialogFragment<DialogFutureWeatherBinding>() {

    override fun createBinding() = DialogFutureWeatherBinding.inflate(LayoutInflater.from(context))

    override fun initData() {
        binding?.apply {
            // A tap anywhere on the root opens the detail activity for the current city with the
            // "Deeplink" source, then dismisses the dialog.
            root.setOnSafeClickListener {
                WeatherDetailActivity.start(
                    requireActivity(), CityLocator.currentCity(),
                    "Deeplink"
                )
                dismissDialog()
            }
            actionClose.setOnSafeClickListener {
                dismissDialog()
            }
        }
    }

    override fun initView() {
        try {
            // Stores false under "deep_link_weather" in the default MMKV store; any exception is
            // swallowed so the dialog still loads and logs its event.
            MMKV.defaultMMKV().encode("deep_link_weather", false)
        } catch (e: Exception) {
            e.toString()
        }
        Analytics.logEvent("Deeplink_WeatherPop_Show")

        lifecycleScope.launch {
            // The binding is captured once; if the view is already gone, the coroutine ends
            // without fetching anything.
            val v = binding ?: return@launch
            // The city is read here and read again for the daily list below, so the two fetches
            // could use different cities if the location changes in between.
            val info = withContext(Dispatchers.IO) {
                val city = CityLocator.currentCity()
                WeatherRepository.getCurrentWeather(city)
            }
            // A result with no weather section also closes the dialog, even if its temperature
            // data exists.
            if (info==null || info.weather==null){
                dismissDialog()
                return@launch
            }
            v.tvLocation.text = CityLocator.cityName()
            v.ivCurWeather.setImageResource(info.resId)
            v.tvCurTemValue.text = info.main?.tempDes

            v.tvCurTemUnit.text = WeatherConst.unit

            v.tvCurWeather.text = info.weather?.getMainDesc(requireContext()) ?: ""

            v.tvWeatherRange.text = info.main?.rangTempDes ?: ""

            // The alert is fetched only after the current-weather views are filled; a null alert
            // hides the card.
            val alert = withContext(Dispatchers.IO) {
                WeatherRepository.getWeatherAlert()
            }
            if (alert == null) {
                v.cardAlert.visibility = View.GONE
            } else {
                v.cardAlert.visibility = View.VISIBLE
                v.tvWeatherWarnning.text = alert.desc
            }
            val list = withContext(Dispatchers.IO) {
                WeatherRepository.getDailyWeather(CityLocator.currentCity())
            }
            // There are exactly five fixed slots: a list of 3 entries fills slots 0–2 and hides 3
            // and 4, and entries past index 4 are never shown.
            val info0 = list.getOrNull(0)
            if (info0 != null) {
                v.layoutWeatherItem0.root.visibility = View.VISIBLE
                bindWeatherItem(v.layoutWeatherItem0, info0)
            } else {
                v.layoutWeatherItem0.root.visibility = View.GONE
            }

            val info1 = list.getOrNull(1)
            if (info1 != null) {
                v.layoutWeatherItem1.root.visibility = View.VISIBLE
                bindWeatherItem(v.layoutWeatherItem1, info1)
            } else {
                v.layoutWeatherItem1.root.visibility = View.GONE
            }

            val info2 = list.getOrNull(2)
            if (info2 != null) {
                v.layoutWeatherItem2.root.visibility = View.VISIBLE
                bindWeatherItem(v.layoutWeatherItem2, info2)
            } else {
                v.layoutWeatherItem2.root.visibility = View.GONE
            }

            val info3 = list.getOrNull(3)
            if (info3 != null) {
                v.layoutWeatherItem3.root.visibility = View.VISIBLE
                bindWeatherItem(v.layoutWeatherItem3, info3)
            } else {
                v.layoutWeatherItem3.root.visibility = View.GONE
            }

            val info4 = list.getOrNull(4)
            if (info4 != null) {
                v.layoutWeatherItem4.root.visibility = View.VISIBLE
                bindWeatherItem(v.layoutWeatherItem4, info4)
            } else {
                v.layoutWeatherItem4.root.visibility = View.GONE
            }
        }

    }
    /**
     * Fills one forecast row with the weekday label from a string resource id, the weather icon
     * and the temperature text.
     */
    private fun bindWeatherItem(itemBinding: LayoutWeatherItemBinding, info: WeatherInfo) {
        itemBinding.weekDay.text = getString(info.showWeekDayResId)
        itemBinding.icon.setImageResource(info.resId)
        itemBinding.temp.text = info.tempStr
    }

    companion object
}
