/*
 * Clicks the no-pictures option on BrowserModeActivity. It checks both the description shown and
 * the value stored in the default MMKV under browser_mode_key_jp.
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

class BrowserModeActivityTest : ServerTest() {
    @Test
    fun choosingNoPicturesIsStored() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrowserModeActivity::class.java)
        val activity = Robolectric.buildActivity(BrowserModeActivity::class.java, intent).setup().get()
        activity.binding.noMode.performClick()
        TestServer.idle(200)
        assertEquals(activity.getString(R.string.App_WatchingNonePicture), activity.binding.browserDesc.text.toString())
        // The default 1 is returned only when the key is absent, so reading 2 shows that the click
        // wrote the key.
        assertEquals(2, MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1))
    }
}
