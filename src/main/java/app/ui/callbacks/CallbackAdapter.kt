package app.ui.callbacks

import android.Manifest
import android.content.pm.PackageManager
import android.view.Display
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.city.CityLocator
import app.support.Analytics
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.mycontent.UserContentFragment
import com.telrenia.android.localnews.ui.settings.LocationActivity
import compat.ContextUtils
import news.ui.PreferenceNewsFragment
import crash.Logger
import java.util.concurrent.CountDownLatch

/**
 * Each override casts target to the one type its callback needs, so a target of any other type
 * throws ClassCastException at that call.
 */
class CallbackAdapter(val target: Any) :
    SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy,
    ActivityResultCallback<ActivityResult>, Continuation<Any?, Any?>,
    DrmSessionManagerProvider,
    FrameReleaseTimer.DisplayWatcher.Listener,
    com.applovin.exoplayer2.l.p_2.a_2<com.applovin.exoplayer2.a.b_2> {

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        target as UserContentFragment
        // Positions 0 and 1 get their own labels; every other position falls through to the Like
        // label.
        val tabName = when (i) {
            0 -> target.getString(R.string.App_Post_24)
            1 -> target.getString(R.string.App_Comment)
            else -> target.getString(R.string.App_Like)
        }
        tab.c(tabName)
    }

    override fun get(mediaItem: MediaItem): DrmSessionManager {
        return ProgressiveMediaSource.Factory.c(target as DrmSessionManager, mediaItem)
    }

    override fun invoke(callback: com.applovin.exoplayer2.a.b_2) {
        com.applovin.exoplayer2.a.a_2.m(target as com.applovin.exoplayer2.a.b_2.a_2, callback)
    }

    override fun onActivityResult(value: ActivityResult?) {
        target as LocationActivity
        // The event is logged only when coarse location is granted, but the location refresh below
        // runs either way.
        if (ContextUtils.checkPermission(target, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Analytics.logEvent("Location_Permission_Opened", "location", "CityChoose")
            Analytics.flush()
        }
        CityLocator.Companion.refreshLocation(target)
    }

    override fun updateRefreshRate(display: Display?) {
        target as FrameReleaseTimer
        if (display != null) {
            // For example, 60 Hz gives 1E9 / 60 = 16,666,666 ns per frame, and the offset is 80%
            // of that, 13,333,333 ns.
            target.vsyncDurationNs = (1E9 / display.refreshRate).toLong()
            target.vsyncOffsetNs = target.vsyncDurationNs * 80 / 100
        } else {
            Logger.warn("Unable to query display refresh rate")
            // Unable to get the display refresh rate.
            target.vsyncDurationNs = C.TIME_UNSET
            target.vsyncOffsetNs = C.TIME_UNSET
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Each call releases one count of the latch; the returned value is always null.
        target as CountDownLatch
        target.countDown()
        return null
    }

    override fun onRefresh() {
        target as PreferenceNewsFragment
        target.requestRefresh()
        // The refresh is requested before logging; a null category logs a null value.
        Analytics.logEvent("Sum_Refresh_Click", "From", target.category?.name)
    }
}
