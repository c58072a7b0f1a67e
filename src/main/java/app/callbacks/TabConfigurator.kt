/*
 * Supplies tab titles to TabLayoutMediator and a critical section to SynchronizationGuard, both
 * through the holder value, which is cast at call time. It keeps no state of its own, so which
 * method can run depends on the runtime type of holder.
 */
package app.callbacks

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import app.home.viewmodel.MeFragment

class TabConfigurator(val holder: Any) : SynchronizationGuard.CriticalSection<Any?>, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Positions 0 to 2 get their own titles, and any other position, such as 3, falls back to
     * App_Topnews.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, pos: Int) {
        (holder as MeFragment).apply {
            tab.setText(
                when (pos) {
                    0 -> {
                        getString(R.string.App_Top_News1)
                    }
                    1 -> {
                        getString(R.string.App_Me_Reaction)
                    }
                    2 -> {
                        getString(R.string.App_Post_24)
                    }
                    else -> getString(R.string.App_Topnews)
                }
            )
        }

    }


    /**
     * Here `holder` must be a ClientHealthMetricsStore, but tab setup needs a MeFragment, so each instance
     * fits one role.
     */
    override fun execute(): Any? {
        // The value from loadClientMetrics is returned unchanged as the critical section's result.
        return (holder as ClientHealthMetricsStore).loadClientMetrics()
    }

}
