/*
 * A no-argument action that opens the location settings screen from the headline fragment's
 * activity, passing 1.
 */
package news.ui

import com.telrenia.android.localnews.ui.settings.LocationActivity

class LocationSettingsAction(
    private val fragment: HeadlineFragment
) : () -> Unit {
    override fun invoke() {
        LocationActivity.start(
            fragment.requireActivity(),
            1
        )
    }
}
