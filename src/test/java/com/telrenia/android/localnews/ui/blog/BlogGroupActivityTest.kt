/*
 * Tests that BlogGroupActivity, opened with a plain intent, fills its list with local blogs from
 * the test server.
 */
package com.telrenia.android.localnews.ui.blog

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.TestServer.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class BlogGroupActivityTest : ServerTest() {
    @Test
    fun showsTheLocalBlogsFromTheServer() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BlogGroupActivity::class.java)
        val activity = Robolectric.buildActivity(BlogGroupActivity::class.java, intent).setup().get()
        TestServer.idle(4000)
        val list = activity.findViewById<RecyclerView>(com.localnews.android.telrenia.kr.R.id.list)
        // The list must have child views and at least one non-blank text.
        assertTrue(list.childCount > 0 && texts(list).any { it.isNotBlank() })
    }
}
