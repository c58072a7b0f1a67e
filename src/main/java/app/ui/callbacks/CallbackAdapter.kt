/*
 * Lets one object serve as a swipe-refresh listener, a tab labeller, an activity-result callback
 * or a task continuation, with each role acting on the target it was built with. Each callback's
 * work is a short step: set a tab label, re-check location permission, release a latch or start a
 * refresh and log it.
 */
package app.ui.callbacks

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.city.CityLocator
import app.support.Analytics
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.mycontent.UserContentFragment
import com.telrenia.android.localnews.ui.settings.LocationActivity
import androidx.core.content.ContextCompat
import news.ui.PreferenceNewsFragment
import java.util.concurrent.CountDownLatch

/**
 * Each override casts target to the one type its callback needs, so a target of any other type
 * throws ClassCastException at that call.
 */
// SDK callbacks that call library internals are left out.
class CallbackAdapter(val target: Any) :
    SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy,
    ActivityResultCallback<ActivityResult>, Continuation<Any?, Any?> {

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        target as UserContentFragment
        // Index 0 gets the post label and 1 the comment label; 2 and every higher index get the
        // like label.
        val tabName = when (i) {
            0 -> target.getString(R.string.App_Post_24)
            1 -> target.getString(R.string.App_Comment)
            else -> target.getString(R.string.App_Like)
        }
        tab.setText(tabName)
    }

    override fun onActivityResult(value: ActivityResult) {
        target as LocationActivity
        // The returned ActivityResult is not read; only the coarse-location permission state
        // decides whether the event is logged and flushed.
        if (ContextCompat.checkSelfPermission(target, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Analytics.logEvent("Location_Permission_Opened", "location", "CityChoose")
            Analytics.flush()
        }
        // Runs whether or not permission was granted.
        CityLocator.Companion.refreshLocation(target)
    }

    override fun then(task: Task<Any?>): Any? {
        target as CountDownLatch
        // Counts down whether the task succeeded or failed, so a thread waiting on the latch is
        // released either way; the continuation's result is always null.
        target.countDown()
        return null
    }

    override fun onRefresh() {
        target as PreferenceNewsFragment
        target.requestRefresh()
        // A null category logs a null value for the From field.
        Analytics.logEvent("Sum_Refresh_Click", "From", target.category?.name)
    }
}
