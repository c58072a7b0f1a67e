/*
 * Creates home-screen widgets through Robolectric's AppWidgetManager shadow and checks what their
 * views show after the app fetched data from the test server. The views are checked for a news
 * title, the seventh weather forecast slot and news covers. The last test calls newsCoverCoroutine
 * directly on a local picture file to check which part of a wide picture becomes a square cover.
 */
package com.telrenia.android.localnews.deskwidget

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.runBlocking
import deskwidget.newsCoverCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.concurrent.thread

class MinNewsDeskWidgetTest : ServerTest() {
    @Test
    fun widgetUpdateShowsTheServersNews() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget inflates the layout and calls the provider's update for the new id, which
        // starts the loading the idle waits for.
        val id = widgets.createWidget(MinNewsDeskWidget::class.java, R.layout.view_min_news_desk_widget)
        TestServer.idle(5000)
        val view = widgets.getViewFor(id)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rl_content).visibility)
        val title = view.findViewById<TextView>(R.id.tv_news_title).text.toString()
        assertFalse(title.isEmpty())
        // The title must be neither empty nor the loading text, so a fetched news title has
        // replaced the placeholder.
        assertNotEquals(app.getString(R.string.App_Loading_News), title)
    }

    @Test
    fun longAndBigWeatherWidgetsShowTheForecast() {
        val widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        val long = widgets.createWidget(LongWeatherDeskWidget::class.java, R.layout.view_long_weather_desk_widget)
        val big = widgets.createWidget(BigWeatherDeskWidget::class.java, R.layout.view_big_weather_desk_widget)
        TestServer.idle(5000)
        for (view in listOf(widgets.getViewFor(long), widgets.getViewFor(big))) {
            // Both weather widgets must show the seventh forecast slot with its time and
            // temperature set.
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_weather_7).visibility)
            assertFalse(view.findViewById<TextView>(R.id.tv_time_7).text.isNullOrEmpty())
            assertFalse(view.findViewById<TextView>(R.id.tv_tem_7).text.isNullOrEmpty())
        }
        // The daily maximum of the fourth slot is checked only in the big widget.
        assertFalse(widgets.getViewFor(big).findViewById<TextView>(R.id.tv_day_tem_max_4).text.isNullOrEmpty())
    }

    @Test
    fun longAndBigNewsWidgetsShowTheCoversOfStoredNews() {
        val widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        val long = widgets.createWidget(LongNewsDeskWidget::class.java, R.layout.view_long_news_desk_widget)
        val big = widgets.createWidget(BigNewsDeskWidget::class.java, R.layout.view_big_news_desk_widget)
        TestServer.idle(8000)
        // Each shows two or more news of the seed, of which all but one have a picture.
        for (view in listOf(widgets.getViewFor(long), widgets.getViewFor(big))) {
            // Each cover view is cast to BitmapDrawable. any stops at the first view with a
            // bitmap, so the second view is only cast when the first has none.
            assertTrue(listOf(R.id.iv_news_cover_1, R.id.iv_news_cover_2)
                .any { (view.findViewById<ImageView>(it).drawable as BitmapDrawable).bitmap != null })
        }
    }

    /**
     * NATIVE graphics mode gives real pixel storage, which setPixel, PNG compression and getPixel
     * need to hold actual colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun newsCoverShowsTheMiddleOfAWidePicture() {
        val app = RuntimeEnvironment.getApplication()
        // 300x100: red, green and blue thirds from left to right.
        val picture = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 100) {
            // x / 100 picks the colour index: for example x 42 gives 0 (red), x 150 gives 1
            // (green), x 299 gives 2 (blue).
            picture.setPixel(x, y, listOf(Color.RED, Color.GREEN, Color.BLUE)[x / 100])
        }
        val file = File(app.cacheDir, "wide_cover.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        var cover: Bitmap? = null
        // The loader runs on its own thread so that TestServer.idle can keep driving the main
        // looper while the cover loads.
        val loader = thread { cover = runBlocking { newsCoverCoroutine(News(orgImgUrl = file.path), app, 100, 100, 0f) } }
        // Waits at most 100 rounds of about 100 ms, so roughly 10 s; once the thread has ended,
        // the remaining rounds do nothing.
        repeat(100) { if (loader.isAlive) TestServer.idle(100) }
        // A 100x100 cover taken from the middle of the 300x100 picture spans x 100 to 199, the
        // green third, so its centre pixel is green. A crop from the left edge would give red.
        assertEquals(Color.GREEN, cover!!.getPixel(50, 50))
    }
}
