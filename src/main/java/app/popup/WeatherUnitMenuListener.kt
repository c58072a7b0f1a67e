/*
 * Applies the temperature unit picked from a weather popup menu. MENU_F selects unit 0 and MENU_C
 * selects unit 1. Each choice is logged to analytics, applied through WeatherConst.changeUnit,
 * stored in MMKV under "weather_unit_typeKR" and reported to the callback with the same number.
 * Clicks are ignored once the activity is finishing.
 */
package app.popup

import androidx.appcompat.app.AppCompatActivity
import app.support.Analytics
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.tencent.mmkv.MMKV

class WeatherUnitMenuListener(
    private val activity: AppCompatActivity,
    private val onClickCallback: (Int) -> Unit
) : CommonToolbarPop.ItemClickListener {

    override fun onItemClick(menu: ToolbarMenu) {
        if (!activity.isFinishing && activity != null) {
            when (menu) {
                ToolbarMenu.MENU_F -> {
                    Analytics.logEvent("Weather_Setting_Fahrenheit_Click")
                    WeatherConst.changeUnit(0)
                    // If the MMKV write throws, the exception is swallowed. The in-memory unit
                    // change and the callback still happen, but the choice is not saved.
                    try {
                        MMKV.defaultMMKV()
                            .encode("weather_unit_typeKR", 0)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    // The callback receives the same code that was stored: 0 for the Fahrenheit
                    // entry.
                    onClickCallback(0)
                }

                ToolbarMenu.MENU_C -> {
                    Analytics.logEvent("Weather_Setting_Centigrade_Click")
                    WeatherConst.changeUnit(1)
                    try {
                        MMKV.defaultMMKV()
                            .encode("weather_unit_typeKR", 1)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    // The callback receives 1 for the Centigrade entry, matching the stored value.
                    onClickCallback(1)
                }
                else -> {
                    //NOP
                }
            }
        }
    }
}
