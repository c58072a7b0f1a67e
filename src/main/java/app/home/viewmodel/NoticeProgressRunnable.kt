/*
 * Runnable that moves the notice pager to page s without animation, doing nothing once the binding
 * is gone and printing any exception.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.ui.home.NoticeFragment

class NoticeProgressRunnable(private val f: NoticeFragment, private val s: Int) : Runnable {
    override fun run() {
        val binding = f.binding
        if (binding != null) {
            try {
                binding.pager.setCurrentItem(s, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
