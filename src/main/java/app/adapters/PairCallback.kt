/*
 * Groups three callbacks whose two untyped fields are cast differently for each role. A location
 * error is forwarded to the city locator with -2 and the error's text. A pull-to-refresh on the
 * search screen resets the top action and scroll state and then reloads. A listener-set event
 * forwards a DRM session event chosen by kind.
 */
package app.adapters

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.VideoScrollListener
import app.city.CityLocator
import app.databinding.ActionBinding
import app.news.search.SearchContentFragment
import com.baseflow.geolocator.errors.ErrorCallback
import com.baseflow.geolocator.errors.ErrorCodes
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet

class PairCallback(
    val owner: Any,
    val extra: Any,
    val kind: Int
) : ListenerSet.Event<Any?>, ErrorCallback, SwipeRefreshLayout.OnRefreshListener {

    override fun onError(errorCode: ErrorCodes) {
        val cityLocator = owner as CityLocator
        val locationCallback = extra as CityLocator.LocationCallback

        // The error code's toString becomes the message, and -2 is passed unchanged for every
        // error code.
        val errorMessage = errorCode.toString()
        cityLocator.notifyError(locationCallback, -2, errorMessage)
        return
    }

    override fun onRefresh() {
        val actionBinding = owner as ActionBinding
        val searchContentFragment = extra as SearchContentFragment
        // actionTop stays hidden and fully transparent while the content reloads.
        actionBinding.actionTop.visibility = View.GONE
        actionBinding.actionTop.alpha = 0f
        // Reset before loadContent, so the reload starts from a cleared scroll state.
        val videoScrollListener = searchContentFragment.scrollListener as VideoScrollListener
        videoScrollListener.resetState()
        searchContentFragment.loadContent()
        return
    }

    override fun invoke(obj: Any) {
        // kind 0 forwards a DRM-session-released event. Otherwise owner is the event time and extra
        // the DRM session manager error.
        when (kind) {
            0 -> {
                (obj as AnalyticsListener).onDrmSessionReleased(owner as AnalyticsListener.EventTime)
            }
            else -> {
                (obj as AnalyticsListener).onDrmSessionManagerError(
                    owner as AnalyticsListener.EventTime,
                    extra as Exception
                )
            }
        }
        return
    }
}
