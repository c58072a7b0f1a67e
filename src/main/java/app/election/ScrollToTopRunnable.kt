/*
 * A Runnable that scrolls the election list fragment's list to position 0 when scroll is true and
 * otherwise does nothing.
 */
package app.election

import com.telrenia.android.localnews.ui.election.ElectionListFragment

import app.databinding.ActionBinding

class ScrollToTopRunnable(val scroll:Boolean,val  bf: ElectionListFragment) : Runnable {
    override fun run() {
        if (scroll) {
            try {
                (bf.binding as ActionBinding?)?.let {
                    it.recyclerView?.scrollToPosition(0)
                }
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        }
    }
}
