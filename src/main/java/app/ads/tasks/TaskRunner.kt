/*
 * Runs one of four actions chosen by type on target, cast to the class each branch needs. Type 0
 * forwards an update to an observer's callback, 1 sets a dialog's location text, 2 shows current
 * weather from the fragment's lifecycle coroutine, and any other value finishes an ad load.
 */
package app.ads.tasks

import androidx.lifecycle.lifecycleScope
import ads.AdLoader
import app.city.CityLocator
import app.databinding.LocationGuideBinding
import home.MainLocalFragment
import kotlinx.coroutines.launch
import ui.dialog.LocationGuideDialog

class TaskRunner(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val adMobFunctionObserver = target as FunctionObserver
                // A released observer is skipped. Otherwise callback must be set, or the !!
                // throws.
                if (adMobFunctionObserver.released) return
                adMobFunctionObserver.callback!!.onUpdate(adMobFunctionObserver)
            }
            1 -> {
                val locationGuideDialog = target as LocationGuideDialog
                (locationGuideDialog.binding as LocationGuideBinding?)?.tvLocation?.setText(CityLocator.getCityName2())
            }
            2 -> {
                val localHomeFragment = target as MainLocalFragment
                localHomeFragment.lifecycleScope.launch {
                    localHomeFragment.showCurWeather()
                }
            }
            else -> {
                val adListener = target as AdLoader
                adListener.finishLoading(true, false)
            }
        }
    }
}
