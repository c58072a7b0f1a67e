/*
 * Opens the language picker with no extras and checks that the English radio button is the one
 * checked in the radio group.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class SelectLanguageActivityTest : ServerTest() {
    @Test
    fun currentLanguageIsChecked() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectLanguageActivity::class.java)
        val activity = Robolectric.buildActivity(SelectLanguageActivity::class.java, intent).setup().get()
        val binding = activity.binding
        assertEquals(binding.rbEn.id, binding.radioGroup.checkedRadioButtonId)
    }
}
