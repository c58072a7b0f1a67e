/*
 * Checks that the city services list, opened the way a push opens it, shows rows from the server.
 * startMain runs first so the main screen's local tab has loaded the services. The list activity
 * is then built with an empty pendingServices list and must stay open with at least one row.
 */
package com.telrenia.android.localnews.ui.localservice

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class LocalServicesListActivityTest : ServerTest() {
    @Test
    fun showsTheCityServicesFromTheServer() {
        // The local tab loads and keeps the city's services; the push route then opens the list.
        startMain()
        // Set before the activity is built, so its setup sees an empty list in this shared static
        // rather than whatever earlier code left there.
        LocalServicesListActivity.pendingServices = ArrayList()
        val intent = Intent(RuntimeEnvironment.getApplication(), LocalServicesListActivity::class.java)
        val activity = Robolectric.buildActivity(LocalServicesListActivity::class.java, intent).setup().get()
        TestServer.idle(3000)
        val list = activity.findViewById<RecyclerView>(com.localnews.android.telrenia.kr.R.id.list)
        // Both must hold after idling: the screen did not finish itself, and the RecyclerView laid
        // out at least one row.
        assertTrue(!activity.isFinishing && list.childCount > 0)
    }
}
