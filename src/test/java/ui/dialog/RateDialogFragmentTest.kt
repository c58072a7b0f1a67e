/*
 * Tests the rating dialog over a news detail screen opened with NewsDetailActivityTest.open,
 * driving it through MMKV flags. The cases are a low rating with feedback, a dismissal today that
 * lets a PopupQueue move on, and a return from sharing. The MMKV keys written here must match the
 * ones the dialog code reads.
 */
package ui.dialog

import app.databinding.RateDialogBinding
import app.support.PopupQueue
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.open
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class RateDialogFragmentTest : ServerTest() {
    @Test
    fun lowRatingSendsFeedbackAndCloses() {
        // Set before the screen opens, since the next lines expect exactly one rating dialog right
        // after open.
        MMKV.defaultMMKV().encode("show_guide_review", true)
        val activity = open(1001L)
        val rate = activity.supportFragmentManager.fragments.filterIsInstance<RateDialogFragment>().single()
        val binding = rate.binding as RateDialogBinding
        binding.ivStar2.performClick()
        TestServer.idle(2000)
        binding.reviewContent.setText("The text is too small to read")
        binding.actionSubmit.performClick()
        TestServer.idle(2000)
        assertTrue(MMKV.defaultMMKV().decodeBool("grade_done", false))
        assertTrue(activity.supportFragmentManager.fragments.none { it is RateDialogFragment })
    }

    @Test
    fun dismissedTodayLetsTheQueueShowTheNextDialog() {
        val activity = open(1001L)
        // The dismissal time is stamped as now, after the screen opened, so the queue should pass
        // over the rating dialog.
        MMKV.defaultMMKV().encode("grade_review_dismiss_time", System.currentTimeMillis())
        val queue = PopupQueue().apply { resumed = true; fragmentManager = activity.supportFragmentManager }
        val next = LoadingDialog()
        queue.enqueue(RateDialogFragment().apply { dialogQueueManager = queue })
        queue.enqueue(next)
        queue.showNext()
        assertSame(next, queue.current)
    }

    @Test
    fun aReturnFromSharingShowsTheDialogAgain() {
        val activity = open(1001L)
        MMKV.defaultMMKV().encode("grade_view", true)
        MMKV.defaultMMKV().encode("grade_review_from_share_action", true)
        RateDialogFragment().showInternal(activity.supportFragmentManager)
        // Runs the show transaction now, so the check below sees the added dialog.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.fragments.any { it is RateDialogFragment })
    }
}
