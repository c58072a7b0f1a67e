package com.telrenia.android.localnews.ui.home.coupon

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.TestServer.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Opens CouponActivity and checks that the server's coupon categories and one coupon appear among
 * the screen's texts.
 */
class CouponActivityTest : ServerTest() {
    @Test
    fun showsTheCouponCategoriesAndCouponsFromTheServer() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CouponActivity::class.java)
        val activity = Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()
        TestServer.idle(5000)
        val shown = texts(activity.window.decorView)
        // All three category names must be shown.
        assertTrue(shown.containsAll(listOf("Food", "Cafe", "Shopping")))
        assertTrue("Noodle house: 10% off" in shown)
    }
}
