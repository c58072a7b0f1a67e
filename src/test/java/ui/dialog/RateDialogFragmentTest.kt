package ui.dialog

import app.databinding.RateDialogBinding
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.open
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Test

class RateDialogFragmentTest : ServerTest() {
    @Test
    fun lowRatingSendsFeedbackAndCloses() {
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
}
