package ui.dialog

import app.databinding.RateDialogBinding
import app.newsdetail2.NewsDetailNavigator
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RateDialogFragmentTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun lowRatingSendsFeedbackAndCloses() {
        MMKV.defaultMMKV().encode("show_guide_review", true)
        val intent = NewsDetailNavigator.createIntent(RuntimeEnvironment.getApplication(), 0L, 1001L, 1, null,
            "ForYou", 0, true, -1, null, 0L, null, 0, null)
        val activity = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        TestServer.idle(4000)
        val rate = activity.supportFragmentManager.fragments.filterIsInstance<RateDialogFragment>().single()
        val binding = rate.binding as RateDialogBinding
        binding.ivStar2.performClick()
        TestServer.idle(2000)
        binding.reviewContent.setText("The text is too small to read")
        binding.feedbackInput.setText("The text is too small to read")
        binding.actionSubmit.performClick()
        TestServer.idle(2000)
        assertTrue(MMKV.defaultMMKV().decodeBool("grade_done", false))
        assertTrue(activity.supportFragmentManager.fragments.none { it is RateDialogFragment })
    }
}
