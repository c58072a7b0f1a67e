/*
 * Checks that a browser mode chosen on BrowserModeActivity is shown again on a new instance of the
 * screen. The new instance is opened after MMKV is initialized again, as a fresh process would do.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class BrowserModeRestartTest : ServerTest() {
    /**
     * Each call builds a new activity instance through the full setup lifecycle.
     */
    private fun open() = Robolectric.buildActivity(BrowserModeActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BrowserModeActivity::class.java)).setup().get()

    @Test
    fun chosenModeIsShownAgainAfterARestart() {
        open().binding.noMode.performClick()
        TestServer.idle(200)
        // A restart: the new process opens the store from its files, as NewsApplication.attachBaseContext does.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // The second instance can only get the choice from the store, not from the first
        // activity's state.
        val activity = open()
        assertEquals(activity.getString(R.string.App_WatchingNonePicture), activity.binding.browserDesc.text.toString())
    }
}
