/*
 * Shows an interstitial ad for the weather bottom dialog, with a fresh flag so that
 * WeatherBottomAdListener opens the adapter's hot news once.
 */
package ui.actions

import ad.AdHelper
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import kotlin.jvm.internal.Ref

class ShowBottomDialogAction(
    private val activity: WeatherDetailActivity
) : Function0<Unit> {

    override fun invoke() {
        val state = Ref.BooleanRef()
        AdHelper.showBestInsertAd(
            activity,
            "Weather_BottomDialoge",
            WeatherBottomAdListener(state, activity)
        )
    }

}
