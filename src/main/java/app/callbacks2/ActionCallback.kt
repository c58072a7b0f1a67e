/*
 * Bundles four unrelated callback roles into one object, and each role casts the single owner
 * field to the type it expects. Which methods may be called on an instance therefore depends on
 * what was passed as owner, and a mismatch fails with ClassCastException at the first cast. A
 * location-permission result becomes a city refresh, a fallback location event or a launch of the
 * permission guide screen. The other roles pick tab titles for a pager, reload top news on
 * pull-to-refresh and report loading state to player listeners. Only invoke reads mode.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.telrenia.android.localnews.ui.settings.guide.location.LocationPermissionGuideActivity
import app.support.Analytics
import app.city.CityLocator
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.Player

/**
 * Owner must be a LocationActivity, ReadNewsActivity or HotNewsActivity, Player or EventTime. Which one depends on the callback that is invoked.
 */
class ActionCallback(
    owner: Any,
    mode: Int,
) : ListenerSet.Event<Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<Boolean> {
    /**
     * Read only by invoke: 0 dispatches the loading state, and any other value makes invoke do
     * nothing.
     */
    @JvmField
    val mode: Int = mode
    @JvmField
    val owner: Any = owner

    /**
     * The boolean result is not read; the permission state is queried again from the system, so
     * the outcome does not depend on what the launcher reported.
     */
    override fun onActivityResult(result: Boolean) {
        val activity: LocationActivity = owner as LocationActivity
        // The first branch runs when the permission is granted (0 is
        // PackageManager.PERMISSION_GRANTED) or when the system would still show a rationale; only
        // a denied permission without a rationale leads to the guide screen.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0 ||
            ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                "android.permission.ACCESS_COARSE_LOCATION"
            )
        ) {
            val applicationContext: Context = activity.applicationContext
            // Checked again so that the rationale-only case falls to the else branch, which
            // reports -1 and an empty string to CityLocator instead of locating.
            if (ContextCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                val analytics: Analytics = Analytics
                analytics.logEvent("Location_Permission_Opened", "location", "CityChoose")
                analytics.flush()
                CityLocator.refreshLocationAndSave(activity)
            } else {
                CityLocator.sendLocationEvent(-1, "")
            }
        } else {
            val applicationContext: Context = activity.applicationContext
            // A null launcher means no guide screen opens and the method returns without any other
            // effect.
            val launcher: ActivityResultLauncher<Intent>? = activity.locationResultLauncher
            val intent: Intent = Intent(applicationContext, LocationPermissionGuideActivity::class.java)
            // Carries the same CityChoose label that the granted branch logs to analytics.
            intent.putExtra("from", "CityChoose")
            if (launcher != null) {
                launcher.launch(intent)
            }
        }
    }

    /**
     * Position 1 gets the video title; position 0 and any other position get the news title, so a
     * third tab would repeat the news title.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val title: String
        when (position) {
            0 -> title = (owner as ReadNewsActivity).getString(R.string.App_Tab_News)
            1 -> title = (owner as ReadNewsActivity).getString(R.string.App_Home_Video)
            else -> title = (owner as ReadNewsActivity).getString(R.string.App_Tab_News)
        }

        tab.setText(title)
    }

    /**
     * The exposure tracker, when present, is reset before loadTopNews(0) is requested; without a
     * tracker only the reload happens.
     */
    override fun onRefresh() {
        val activity: HotNewsActivity = owner as HotNewsActivity
        val helper = activity.exposureTracker
        if (helper != null) {
            helper.resetState()
        }
        activity.viewModel.loadTopNews(0)
    }

    override fun invoke(listener: Any) {
        // SDK branches that call library internals are left out.
        when (mode) {
            // Both the older onLoadingChanged and the newer onIsLoadingChanged receive the same
            // isLoading value, so a listener overriding either one sees the change.
            0 -> {
                val player: Player = owner as Player
                val playerListener: Player.Listener = listener as Player.Listener
                playerListener.onLoadingChanged(player.isLoading)
                playerListener.onIsLoadingChanged(player.isLoading)
            }
        }
    }
}
