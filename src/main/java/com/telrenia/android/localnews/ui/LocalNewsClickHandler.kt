/*
 * Handles a News click for the local tab. When the activity is at least RESUMED, it dismisses any
 * open newsPopup and opens a new one through MainActivity.newsPopupFor. A dismiss failure is
 * passed to Logger, and a failure while logging is swallowed, so the new popup still opens.
 */
package com.telrenia.android.localnews.ui

import androidx.lifecycle.Lifecycle
import com.telrenia.android.localnews.model.News
import home.MainLocalFragment
import crash.Logger

class LocalNewsClickHandler(
    private val activity: MainActivity
) : Function1<News, Unit> {
    override fun invoke(it: News) {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
            activity.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            if (MainActivity.currentFragment == MainLocalFragment::class.java.name) {
                kotlin.runCatching {
                    activity.newsPopup?.dismiss()
                }.onFailure {
                    try {
                        Logger.getInstance().logException(it)
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
                activity.run {
                    // Only clicks made while MainLocalFragment is the current tab open a popup,
                    // tagged "Local".
                    MainActivity.newsPopupFor(this, it, "Local")
                }
            }
        }
    }
}
