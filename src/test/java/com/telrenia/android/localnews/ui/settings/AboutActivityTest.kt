/*
 * Opens the About screen and checks that the version label shows a fixed string and that the
 * toolbar shows the About-us title.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class AboutActivityTest : ServerTest() {
    @Test
    fun aboutShowsTitleAndVersion() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AboutActivity::class.java)
        val activity = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        // The expected text is a literal, so it must change together with the version the screen
        // shows.
        assertEquals("Version 1.3.2", activity.binding.version.text.toString())
        assertEquals(activity.getString(com.localnews.android.telrenia.kr.R.string.App_MediaSource_AboutUs),
            activity.mToolbarBinding.title.text.toString())
    }
}
