package com.telrenia.android.localnews.ui.me.notice

import android.content.Intent
import com.google.android.material.tabs.TabLayout
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class NoticeActivityTest : ServerTest() {
    @Test
    fun noticesShowTheirTabs() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NoticeActivity::class.java).putExtra("ext_open_type", 0)
        val activity = Robolectric.buildActivity(NoticeActivity::class.java, intent).setup().get()
        TestServer.idle(3000)
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(4, tabs.tabCount)
        assertEquals(activity.getString(R.string.App_Notice_Push_News), tabs.getTabAt(0)?.text.toString())
    }
}
