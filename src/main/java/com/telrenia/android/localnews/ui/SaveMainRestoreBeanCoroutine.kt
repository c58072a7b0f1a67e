/*
 * Saves the main screen's state before a day/night switch, then applies the new mode. The current
 * tab and the event's isFromMain go into a MainRestoreBean, which is stored as Gson JSON under
 * restore_main_bean.
 */
package com.telrenia.android.localnews.ui

import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.core.eventbus.DayNightEvent
import com.telrenia.android.localnews.model.MainRestoreBean
import com.tencent.mmkv.MMKV
import app.support.applyDayNightMode

suspend fun saveMainRestoreBean(
    it: DayNightEvent
) {
    LocalNewsApp.dayNightChanged = true
    val bean = MainRestoreBean(
        MainActivity.currentFragment,
        true,
        it.isFromMain
    )
    // Serialisation and storage failures are swallowed, so applyDayNightMode still runs.
    try {
        MMKV.defaultMMKV()
        val json = GsonProvider.getGson().toJson(bean)
        try {
            MMKV.defaultMMKV().encode("restore_main_bean", json)
        } catch (e: Exception) {
            e.toString()
        }
    } catch (e: Exception) {
        e.toString()
    }
    bean.toString()

    applyDayNightMode()
}
