package com.telrenia.android.localnews.ui.settings.discovery

import android.content.Intent
import discovery.DiscoveryFragment
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiscoveryMediaActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun discoverListsMediaFromTheServer() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DiscoveryMediaActivity::class.java)
        val activity = Robolectric.buildActivity(DiscoveryMediaActivity::class.java, intent).setup().get()
        TestServer.idle(5000)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DiscoveryFragment>().first()
        val count = fragment.binding?.rvMediaList?.adapter?.itemCount ?: 0
        assertTrue("rows: $count", count > 0)
    }
}
