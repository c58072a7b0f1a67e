/*
 * Logs an analytics event for the tab picked on the Me screen, and reselecting or leaving a tab
 * logs nothing.
 */
package app.home.viewmodel

import app.support.Analytics
import com.google.android.material.tabs.TabLayout

class MeTabSelectedListener(private val owner: MeFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Nothing is logged until the owner is resumed and both times differ from -1.
        if (owner.resumed && owner.lastReactionTime != -1L && owner.lastPostTime != -1L) {
            when (tab.position) {
                0 -> {
                    Analytics.logEvent("Me_TopNews_Show")
                }

                1 -> {
                    Analytics.logEvent("Me_Reaction_Show")
                }

                else -> {
                    Analytics.logEvent("Me_Post_Show")
                }
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }
}
