/*
 * On a RefreshResetEvent, calls updateRefreshAnimation(true, 1), but only while NewsFragment or
 * MainLocalFragment is the current tab; other tabs ignore the event.
 */
package com.telrenia.android.localnews.ui

import com.telrenia.android.localnews.core.eventbus.RefreshResetEvent
import home.MainLocalFragment
import app.home.viewmodel.NewsFragment

class RefreshResetHandler(
    private val activity: MainActivity
) : Function1<RefreshResetEvent, Unit> {
    override fun invoke(it: RefreshResetEvent) {
        if (MainActivity.currentFragment == NewsFragment::class.java.name ||
            MainActivity.currentFragment == MainLocalFragment::class.java.name) {
            activity.updateRefreshAnimation(true, 1)
        }
    }
}
