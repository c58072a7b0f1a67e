/*
 * Checks that a native ad row in the hot news feed folds away when no ad is returned, while the
 * news rows remain. The test goes online with NewsDetailAdTest.online() and opens HotNewsActivity
 * with from set to ForYou. It then scrolls the first ad row into view and reads the analytics log
 * for native ad requests.
 */
package com.telrenia.android.localnews.ui.news.hot

import android.content.Intent
import android.view.View
import app.newsfeed.AdSlotViewHolder
import com.google.gson.JsonParser
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.news.detail.NewsDetailAdTest.Companion.online
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

class HotNewsActivityAdTest : ServerTest() {
    @Test
    fun feedAdWithNoFillFoldsItsRowAndTheNewsStay() {
        online()
        val intent = Intent(RuntimeEnvironment.getApplication(), HotNewsActivity::class.java).putExtra("from", "ForYou")
        val activity = Robolectric.buildActivity(HotNewsActivity::class.java, intent).setup().get()
        TestServer.idle(4000)
        val list = activity.binding.rvHotNews
        // The first ad row follows the first news item: scroll it into view.
        list.scrollToPosition(1)
        TestServer.idle(500)
        val asked = ShadowLog.getLogsForTag("Analytics").map { JsonParser.parseString(it.msg).asJsonObject }
            .filter { it.get("event").asString == "Sum_NativeAd_Should_Show" }.map { it.get("Location").asString }
        // The failure message includes the logged locations and the child count, so it shows what
        // was on screen if Top_First was never requested.
        assertTrue(asked.toString() + " children=" + list.childCount, "Top_First" in asked)
        val adRows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<AdSlotViewHolder>()
        // isNotEmpty is checked first because all() would pass on an empty list.
        assertTrue(adRows.isNotEmpty() && adRows.all { it.binding.root.visibility == View.GONE })
        // Having more adapter items than visible ad rows shows that news rows are still in the
        // list.
        assertTrue((list.adapter?.itemCount ?: 0) > adRows.size)
    }
}
