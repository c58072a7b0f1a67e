package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SelectLanguageActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun currentLanguageIsChecked() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectLanguageActivity::class.java)
        val activity = Robolectric.buildActivity(SelectLanguageActivity::class.java, intent).setup().get()
        val binding = activity.binding
        assertEquals(binding.rbEn.id, binding.radioGroup.checkedRadioButtonId)
    }
}
