package com.telrenia.android.localnews.ui.me.favor

import com.google.android.material.tabs.TabLayout

/** Tab changes of the favorites screen; the pager itself follows the tabs. */
class FavorTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
