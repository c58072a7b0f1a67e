/*
 * No-argument action that opens the location settings screen from the For You fragment's activity.
 */
package news.ui

import com.telrenia.android.localnews.ui.settings.LocationActivity

class OpenLocationSettings(
  private val fragment: ForYouFragment
) : () -> Unit {
  override fun invoke() {
    LocationActivity.start(fragment.requireActivity(), 1)
  }
}
