/*
 * Checks that the content-tag news screen, opened for a tag the resolver has fetched, fills its
 * list from the test server. The tags are loaded first because the intent needs a real tag object;
 * then the activity is built, the server-backed work is idled, and the fragment's adapter is read.
 */
package com.telrenia.android.localnews.ui.localization

import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.localnews.android.telrenia.kr.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import ui.localization.tagnews.ContentTagResolver

class LocalizationContentTagNewsActivityTest : ServerTest() {
    @Test
    fun tagShowsItsNewsFromTheServer() {
        // Runs the tag load to the end on the test thread, so localTags is filled before first()
        // reads it; first() throws if no tag came back.
        runBlocking { ContentTagResolver.loadContentTags() }
        val tag = ContentTagResolver.localTags.first()
        val intent = Intent(RuntimeEnvironment.getApplication(), LocalizationContentTagNewsActivity::class.java)
            .putExtra("tag", tag).putExtra("from", "Local")
        val activity = Robolectric.buildActivity(LocalizationContentTagNewsActivity::class.java, intent).setup().get()
        // Idles the test server so the tag's news request can finish before the adapter count is
        // read.
        TestServer.idle(5000)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.tag_news) as LocalizationContentTagNewsFragment
        // The tag info, a section header and at least one story.
        assertTrue(fragment.adapter!!.itemCount >= 3)
    }
}
