package app.election

import com.applovin.impl.mediation.debugger.ui.b.c_2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.election.ElectionHomeFragment
import reward.RewardAdHolder
import reward.RewardUtils

/**
 * One object serves two roles. target must be an ElectionHomeFragment for tab titles and a
 * RewardAdHolder for rewards, otherwise the cast throws.
 */
class ElectionListenerAdapter(val target: Any) : TabLayoutMediator.TabConfigurationStrategy,
    OnUserEarnedRewardListener {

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

    override fun onUserEarnedReward(item: RewardItem) {
        val target = target as RewardAdHolder
        c_2.c(StringBuilder().append("[Admob] [激励] 获奖，adId："), target.adUnitId, "third")
        val index = RewardUtils.findIndex(target.rewardIds)
        // A found index grants at that slot. -1 means none matched, so the plain grant is used.
        if (index > -1) {
            target.grantRewardAt(item.amount, index)
        } else {
            target.grantReward(item.amount)
        }
    }
}
