package com.telrenia.android.localnews.ui.me.read

import com.google.android.material.tabs.TabLayout

/** Tab changes of the reading history screen; the pager itself follows the tabs. */
class ReadNewsTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
