/*
 * Click handler that opens the discovery media screen from the activity hosting the given follow
 * fragment.
 */
package feed.follow

import android.view.View
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity

/**
 *   关注发现开放监听器
 */
class DiscoveryOpenListener constructor(private val fragment: FollowFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        DiscoveryMediaActivity.launch(fragment.activity)
    }
}
