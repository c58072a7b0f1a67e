/*
 * Sets the Me screen's notice badge from the fragment the main activity reports as current: it is
 * shown while another fragment is current and cleared while the notice fragment is.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.NoticeFragment

internal class MeNoticeCoroutine(private val meFragment: MeFragment) {

    suspend fun run() {
        MainActivity.run {
            if (currentFragment != NoticeFragment::class.java.name) {
                MeFragment.DEFAULT_TAB.run {
                    meFragment.viewModel.showNoticeBadge()
                }
                // Returning here keeps the badge from being cleared right after it is shown.
                return
            }
            MeFragment.DEFAULT_TAB.run {
                meFragment.viewModel.cleanNoticeBadge()
            }
        }
    }
}
