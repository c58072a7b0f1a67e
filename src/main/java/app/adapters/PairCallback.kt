package app.adapters

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.VideoScrollListener
import app.city.CityLocator
import app.databinding.ActionBinding
import app.news.search.SearchContentFragment
import errors.ErrorCode
import errors.ErrorListener
import listeners.ListenerGroup

class PairCallback(
    val owner: Any,
    val extra: Any,
    val kind: Int
) : ListenerGroup.Event<Any?>, com.applovin.exoplayer2.l.p_2.a_2<Any?>, ErrorListener, SwipeRefreshLayout.h_2 {

    override fun onError(errorCode: ErrorCode) {
        val cityLocator = owner as CityLocator
        val locationCallback = extra as CityLocator.LocationCallback

        val errorMessage = errorCode.toString()
        // The callback gets code -2 and the error code's string form.
        cityLocator.notifyError(locationCallback, -2, errorMessage)
        return
    }

    override fun c() {
        val actionBinding = owner as ActionBinding
        val searchContentFragment = extra as SearchContentFragment
        // 8 equals View.GONE. actionTop stays hidden and fully transparent while the content
        // reloads.
        actionBinding.actionTop.visibility = 8
        actionBinding.actionTop.alpha = 0f
        val videoScrollListener = searchContentFragment.scrollListener.value as VideoScrollListener
        // Scroll state is reset before loadContent, so the new content is tracked from a clean
        // state.
        videoScrollListener.resetState()
        searchContentFragment.loadContent()
        return
    }

    override fun invoke(obj: Any?) {
        // kind 0 forwards a DRM-session-released event. Otherwise extra must be the Exception
        // passed to a_2.o.
        when (kind) {
            0 -> {
                (obj as PlaybackEventListener).onDrmSessionReleased()
            }
            else -> {
                com.applovin.exoplayer2.a.a_2.o(
                    owner as com.applovin.exoplayer2.a.b_2.a_2,
                    extra as Exception,
                    obj as com.applovin.exoplayer2.a.b_2
                )
            }
        }
        return
    }
}
