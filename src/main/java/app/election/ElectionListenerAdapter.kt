package app.election

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.election.ElectionHomeFragment

/**
 * Tab titles of the election home; target must be an ElectionHomeFragment, otherwise the cast throws.
 */
// The SDK branch that calls library internals (the rewarded-ad callback) is left out.
class ElectionListenerAdapter(val target: Any) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = (target as ElectionHomeFragment).run {
            // Positions 0 and 1 have fixed titles. Any other position gets the forum title.
            when (position) {
                0 -> getString(R.string.App_Candidate)
                1 -> getString(R.string.App_Schedule)
                else -> getString(R.string.App_Forum)
            }
        }
    }
}
