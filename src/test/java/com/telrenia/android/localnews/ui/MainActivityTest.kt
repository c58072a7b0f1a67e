package com.telrenia.android.localnews.ui

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    private fun lists(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeTabShowsNewsFromTheServer() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        TestServer.idle(5000)
        val main = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        TestServer.idle(5000)
        val filled = lists(activity.window.decorView).filter { it.isShown && (it.adapter?.itemCount ?: 0) > 0 }
        assertTrue(filled.isNotEmpty())
    }
}
