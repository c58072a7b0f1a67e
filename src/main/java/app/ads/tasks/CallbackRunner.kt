/*
 * Runs one of four actions chosen by type on target. Each branch casts target to the class it
 * needs, so a target that does not match its type fails with ClassCastException when run. Type 0
 * refreshes an observer, 1 releases a counted resource, 2 shows the city name, and any other value
 * reports a failed load.
 */
package app.ads.tasks

import ads.AdLoader
import app.city.CityLocator
import app.databinding.LocationGuideBinding
import app.ui.callbacks.ReferenceCounter
import app.util.Checks
import com.optimobi.ads.optAdApi.bean.OptAdError
import com.optimobi.ads.optAdApi.bean.OptAdErrorEnum
import com.optimobi.ads.optAdApi.bean.OptStatus

class CallbackRunner(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val adMobFunctionObserver = target as FunctionObserver
                adMobFunctionObserver.refresh()
            }
            1 -> {
                val counter = target as ReferenceCounter
                // The count is decremented before the comparison, so a count of 1 becomes 0 and
                // triggers release. The lowered count is kept even when no release happens.
                if (--counter.referenceCount <= 0) {
                    // Only a count of exactly zero gets past this check. A negative count throws
                    // IllegalStateException with the count as the message.
                    check(counter.referenceCount >= 0) { counter.referenceCount.toString() }
                    val resource = counter.resource
                    Checks.checkNotNull(resource)
                    resource.release()
                }
            }
            2 -> {
                val locationGuideDialog = target as LocationGuideBinding
                locationGuideDialog.tvLocation.setText(CityLocator.getCityName2())
            }
            else -> {
                val adListener = target as AdLoader
                // Nothing is reported when the loader has no listener. The error carries the no-ad
                // code and message, with 0 as its second value.
                adListener.loadListener?.onAdLoadEnd(
                    OptStatus.STATUS_FAILED,
                    null,
                    OptAdError(
                        OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.code,
                        0,
                        OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.msg
                    )
                )
            }
        }
    }
}
