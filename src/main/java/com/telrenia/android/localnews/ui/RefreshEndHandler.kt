/*
 * On a RefreshEndEvent, resets the refresh state of the menu item for the current tab: the news
 * item on NewsFragment, the local item on MainLocalFragment, nothing elsewhere.
 */
package com.telrenia.android.localnews.ui

import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import home.MainLocalFragment
import app.home.viewmodel.NewsFragment

class RefreshEndHandler(
    private val activity: MainActivity
) : Function1<RefreshEndEvent, Unit> {
    override fun invoke(it: RefreshEndEvent) {
        when (MainActivity.currentFragment) {
            NewsFragment::class.java.name -> {
                activity.resetNewsMenuItem()
            }

            MainLocalFragment::class.java.name -> {
                activity.resetLocalMenuItem()
            }

            else -> {
            }
        }
    }
}
