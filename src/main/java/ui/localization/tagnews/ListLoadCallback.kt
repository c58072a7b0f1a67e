package ui.localization.tagnews

import app.databinding.ActionBinding
import com.telrenia.android.localnews.ui.localization.LocalizationContentTagNewsFragment

/**
 * Runs once a submitted feed is on screen: a feed that came from a pull-to-refresh goes back to
 * the top.
 */
class ListLoadCallback(
    private val wasRefreshing: Boolean,
    private val fragment: LocalizationContentTagNewsFragment
) : Runnable {
    override fun run() {
        if (wasRefreshing) {
            (fragment.binding as ActionBinding?)?.recyclerView?.scrollToPosition(0)
        }
    }
}
