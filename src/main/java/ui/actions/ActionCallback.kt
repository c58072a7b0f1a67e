/*
 * Routes several framework callbacks to one target object and casts it according to the callback
 * that fires. For onActivityResult, kind 0 treats target as WeatherDetailActivity, and any other
 * kind treats it as PostActivity and passes a non-null SubjectResp to addSubjectTag. onRefresh
 * reloads a MyContentLikeVideoFragment, and onFailure calls target as a no-argument function. A
 * target of the wrong type for the callback fired throws ClassCastException.
 */
package ui.actions

import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.support.Analytics
import com.google.android.gms.tasks.OnFailureListener
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeVideoFragment
import com.telrenia.android.localnews.ui.post.PostActivity

class ActionCallback(val target: Any, val kind: Int) : ActivityResultCallback<Any?>,
    SwipeRefreshLayout.OnRefreshListener, OnFailureListener {

    override fun onActivityResult(o: Any?) {
        when (kind) {
            0 -> {
                (target as WeatherDetailActivity)
                val result = o as ActivityResult?
                if ((target.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()) {
                    // Runs only when notifications are now enabled: it hides the notice views,
                    // turns on push and logs the event. If they are still disabled, the screen
                    // stays as it was.
                    target.binding.noticeLayout.root.visibility = View.GONE
                    target.binding.noticeLine.visibility = View.GONE
                    FCMService.setPush()
                    Analytics.logEvent("AllowNotice_Permission_Opened",
                        "location", "Weather")
                    Analytics.flush()
                }
            }
            // com.telrenia.android.localnews.ui.post.PostActivity
            else -> {
                (target as PostActivity)
                val resp = (o as SubjectResp?)
                resp?.let {
                    target.addSubjectTag(resp)
                }
            }
        }
    }

    /**
     * Requires target to be a MyContentLikeVideoFragment.
     */
    override fun onRefresh() {
        (target as MyContentLikeVideoFragment).loadData(true)
    }

    override fun onFailure(e: Exception) {
        e.localizedMessage
        @Suppress("UNCHECKED_CAST") (target as () -> Unit)()
    }
}
