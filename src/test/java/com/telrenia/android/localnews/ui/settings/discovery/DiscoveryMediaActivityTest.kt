/*
 * Opens the discovery activity, waits for the server, and checks that the DiscoveryFragment it
 * hosts lists media rows and shows the names of three top categories.
 */
package com.telrenia.android.localnews.ui.settings.discovery

import android.content.Intent
import discovery.DiscoveryFragment
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class DiscoveryMediaActivityTest : ServerTest() {
    @Test
    fun discoverListsMediaFromTheServer() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DiscoveryMediaActivity::class.java)
        val activity = Robolectric.buildActivity(DiscoveryMediaActivity::class.java, intent).setup().get()
        TestServer.idle(5000)
        // first() throws if setup added no DiscoveryFragment.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DiscoveryFragment>().first()
        // A missing binding, list or adapter counts as zero rows, so the check fails with "rows:
        // 0" rather than with a null error.
        val count = fragment.binding?.rvMediaList?.adapter?.itemCount ?: 0
        assertTrue("rows: $count", count > 0)
        // The top categories carry their names.
        assertTrue(shown(activity).containsAll(listOf("Nation", "Life", "Leisure")))
    }
}
