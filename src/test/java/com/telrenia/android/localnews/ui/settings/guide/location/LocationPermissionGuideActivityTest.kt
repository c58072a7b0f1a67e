/*
 * Opens the location permission guide as if it came from the city chooser, then presses its got-it
 * button. The next started intent must carry the system action for the app-details settings
 * screen, and the guide must be finishing.
 */
package com.telrenia.android.localnews.ui.settings.guide.location

import android.content.Intent
import app.databinding.LocationPermissionGuideBinding
import com.telrenia.android.localnews.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LocationPermissionGuideActivityTest : ServerTest() {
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
