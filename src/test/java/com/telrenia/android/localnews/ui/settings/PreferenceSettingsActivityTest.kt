package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class PreferenceSettingsActivityTest : ServerTest() {
    @Test
    fun interestsListTheServerCategories() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreferenceSettingsActivity::class.java).putExtra("KEY_FROM", "Me")
        val activity = Robolectric.buildActivity(PreferenceSettingsActivity::class.java, intent).setup().get()
        TestServer.idle(5000)
        assertTrue(activity.categories.toString(), activity.categories.any { it.id == 1 })
    }
}
