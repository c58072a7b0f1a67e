package listener

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.image.transform.NoNetworkView
import app.user.report.LoadUserInfoCoroutine
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import kotlinx.coroutines.launch

/** Retry on the user home page's no-network view: hides it and loads the user page again. */
class RetryClickListener(
    private val view: NoNetworkView,
    private val activity: UserHomePageActivity,
    private val source: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        view.visibility = View.GONE
        activity.lifecycleScope.launch { LoadUserInfoCoroutine(activity).run() }
    }
}
