/*
 * A Runnable that scrolls the faction fragment's list back to position 0 when scroll is true; when
 * it is false it does nothing.
 */
package app.election

import com.telrenia.android.localnews.ui.election.ElectionDiscussFactionFragment

import app.databinding.ActionBinding

class FactionScrollToTopRunnable(val scroll:Boolean, val  bf: ElectionDiscussFactionFragment) : Runnable {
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
