/*
 * Runnable that switches the notice pager to page 1 without animation, but only while the fragment
 * still has a binding. It then requires videoFragment to be non-null, and any exception is only
 * printed.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.ui.home.NoticeFragment
import java.util.Objects

class NoticeHideLoadingRunnable(private val f: NoticeFragment, id: Long) : Runnable {
    override fun run() {
        val binding = f.binding
        if (binding != null) {
            try {
                binding.pager.setCurrentItem(1, false)
                // 仅检查非空
                Objects.requireNonNull(f.videoFragment)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
