/*
 * A retry callback that ignores rapid repeat taps and clears the adapter's foryouFlag. It then
 * calls loadForyouNews(1).
 */
package news.ui

import app.support.isRapidTap

internal class NetworkRetryAction(private val fragment: ForYouFragment) : () -> Unit {
    override fun invoke() {
        if (isRapidTap()) return
        fragment.adapter?.foryouFlag = false
        fragment.viewModel.loadForyouNews(1)
    }
}
