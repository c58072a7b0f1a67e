/*
 * Opens LocalFollowCitySettingsActivity from the fragment's host activity with the argument 1;
 * requireActivity throws if the fragment is detached.
 */
package news.ui

import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity
import ui.LocalNewsFragment

class LocalFollowCityLauncher(
    val newsListFragment: LocalNewsFragment
) : () -> Unit {

    override fun invoke() {
        val activity = newsListFragment.requireActivity()
        LocalFollowCitySettingsActivity.start(activity, 1)
    }
}
