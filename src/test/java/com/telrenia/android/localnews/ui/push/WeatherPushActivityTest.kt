/*
 * Opens WeatherPushActivity as an FCM push once for each of the two styles. Each time it checks
 * the title string chosen by style, a non-empty current temperature, five distinct time labels,
 * and that the read and close buttons are laid out. The labels tell the styles apart: for style 1
 * every label ends in :00, while for style 2 at least one does not.
 */
package com.telrenia.android.localnews.ui.push

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class WeatherPushActivityTest : ServerTest() {
    @Test
    fun weatherPushListsHoursOrDaysWithReadAndClose() {
        // Style 1 is today's weather by the hour, style 2 the coming days
        for (style in 1..2) {
            val intent = Intent(RuntimeEnvironment.getApplication(), WeatherPushActivity::class.java)
                .putExtra(WeatherPushActivity.INTENT_KEY_STYLE, style).putExtra("INTENT_KEY_FROM_FCM", true).putExtra("INTENT_KEY_PUSH_ID", "p3")
            val activity = Robolectric.buildActivity(WeatherPushActivity::class.java, intent).setup().get()
            TestServer.idle(4000)
            assertFalse(activity.isFinishing)
            val title = if (style == 1) R.string.App_Today_Weather else R.string.App_Weather_Title
            assertEquals(activity.getString(title), activity.findViewById<TextView>(R.id.tv_title).text.toString())
            assertFalse(activity.findViewById<TextView>(R.id.tv_cur_tem_value).text.isNullOrEmpty())
            val rows = listOf(R.id.layout_weather_item0, R.id.layout_weather_item1, R.id.layout_weather_item2, R.id.layout_weather_item3, R.id.layout_weather_item4)
                .map { activity.findViewById<View>(it).findViewById<TextView>(R.id.tv_hour).text.toString() }
            // Five distinct labels means no row repeats an hour or day. The row list is printed if
            // the check fails.
            assertEquals("$rows", 5, rows.toSet().size)
            assertEquals("$rows", style == 1, rows.all { it.endsWith(":00") })
            for (control in listOf(R.id.btn_read, R.id.btn_close)) {
                // isShown alone would pass for a view of zero size, so the width and height are
                // checked as well.
                assertTrue(activity.findViewById<View>(control).run { isShown && width > 0 && height > 0 })
            }
        }
    }
}
