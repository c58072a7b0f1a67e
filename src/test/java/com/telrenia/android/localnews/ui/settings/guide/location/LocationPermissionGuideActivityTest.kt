package com.telrenia.android.localnews.ui.settings.guide.location

import android.content.Intent
import app.databinding.LocationPermissionGuideBinding
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationPermissionGuideActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun gotItOpensTheAppSettings() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LocationPermissionGuideActivity::class.java)
            .putExtra("from", "CityChoose")
        val activity = Robolectric.buildActivity(LocationPermissionGuideActivity::class.java, intent).setup().get()
        (activity.binding as LocationPermissionGuideBinding).btnGot.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next.action)
        assertTrue(activity.isFinishing)
    }
}
