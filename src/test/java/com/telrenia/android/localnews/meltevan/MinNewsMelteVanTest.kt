package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MinNewsMelteVanTest : ServerTest() {
    @Test
    fun widgetUpdateShowsTheServersNews() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(MinNewsMelteVan::class.java, R.layout.view_min_news_desk_widget)
        TestServer.idle(5000)
        val view = widgets.getViewFor(id)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rl_content).visibility)
        val title = view.findViewById<TextView>(R.id.tv_news_title).text.toString()
        assertFalse(title.isEmpty())
        assertNotEquals(app.getString(R.string.App_Loading_News), title)
    }

    @Test
    fun longAndBigWeatherWidgetsShowTheForecast() {
        val widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        val long = widgets.createWidget(LongWeatherMelteVan::class.java, R.layout.view_long_weather_desk_widget)
        val big = widgets.createWidget(BigWeatherMelteVan::class.java, R.layout.view_big_weather_desk_widget)
        TestServer.idle(5000)
        for (view in listOf(widgets.getViewFor(long), widgets.getViewFor(big))) {
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_weather_7).visibility)
            assertFalse(view.findViewById<TextView>(R.id.tv_time_7).text.isNullOrEmpty())
            assertFalse(view.findViewById<TextView>(R.id.tv_tem_7).text.isNullOrEmpty())
        }
        assertFalse(widgets.getViewFor(big).findViewById<TextView>(R.id.tv_day_tem_max_4).text.isNullOrEmpty())
    }

    @Test
    fun longAndBigNewsWidgetsShowTheCoversOfStoredNews() {
        val widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        val long = widgets.createWidget(LongNewsMelteVan::class.java, R.layout.view_long_news_desk_widget)
        val big = widgets.createWidget(BigNewsMelteVan::class.java, R.layout.view_big_news_desk_widget)
        TestServer.idle(8000)
        // Each shows two or more news of the seed, of which all but one have a picture.
        for (view in listOf(widgets.getViewFor(long), widgets.getViewFor(big))) {
            assertTrue(listOf(R.id.iv_news_cover_1, R.id.iv_news_cover_2)
                .any { (view.findViewById<ImageView>(it).drawable as BitmapDrawable).bitmap != null })
        }
    }
}
