/*
 * Two tests of the onboarding location guide. The first test grants both location permissions and
 * gives the shadow LocationManager an enabled network provider with a recent fix. Pressing "locate
 * again" must then store the expected city id in CityLocator and start MainActivity. The second
 * test turns notifications off, shows NotificationPermissionDialog over the guide and presses its
 * open button. It checks that the notification settings screen is started for a result, and that
 * the dialog is gone once notifications are on and a cancelled result comes back.
 */
package com.telrenia.android.localnews.ui.splash

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import app.city.CityLocator
import android.view.View
import com.google.firebase.FirebaseApp
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.dialog.NotificationPermissionDialog

class NewGuideLocationActivityTest : ServerTest() {
    @Test
    fun guideLocatesTheCityAndGoesOnToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric denies runtime permissions until they are granted, so both the coarse and
        // the fine permission are granted here.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            // The fix is stamped with the current time; an unset time would be 0.
            latitude = 37.56; longitude = 126.99; time = System.currentTimeMillis()
        })
        val activity = Robolectric.buildActivity(NewGuideLocationActivity::class.java, Intent(app, NewGuideLocationActivity::class.java)).setup().get()
        // "Locate again": the device's position is turned into the city it lies in.
        activity.findViewById<View>(R.id.action_no).performClick()
        TestServer.idle(5000)
        // The stored id must be the one the test server answers for latitude 37.56 and longitude
        // 126.99.
        assertEquals("1410836482", CityLocator.getServiceCityId2())
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun notificationsTurnedOnInTheSettingsCloseTheNotificationDialog() {
        val app = RuntimeEnvironment.getApplication()
        // Only this test initializes Firebase by hand before it builds the activity.
        FirebaseApp.initializeApp(app)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications start off, which gives the dialog something to ask for.
        notifications.setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(NewGuideLocationActivity::class.java, Intent(app, NewGuideLocationActivity::class.java)).setup().get()
        val dialog = NotificationPermissionDialog()
        // showInternal adds the dialog to the activity's fragments. The idle lets that transaction
        // run before requireView().
        dialog.showInternal(activity.supportFragmentManager)
        TestServer.idle(500)
        dialog.requireView().findViewById<View>(R.id.action_open).performClick()
        // The dialog starts the settings screen for a result. The recorded intent is reused below
        // to deliver the reply.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.intent.action)
        // The settings screen gives no result back, whatever the user did there.
        notifications.setNotificationsEnabled(true)
        // The result is RESULT_CANCELED with no data. So the dialog can only close because
        // notifications are now enabled, not because of the result code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        TestServer.idle(500)
        assertTrue(activity.supportFragmentManager.fragments.none { it is NotificationPermissionDialog })
    }
}
