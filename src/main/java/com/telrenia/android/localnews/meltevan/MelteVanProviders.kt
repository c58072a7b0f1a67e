package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.support.AppDispatchers
import kotlinx.coroutines.launch

/** A home-screen widget of one [type] (see MelteVanService); each update rebuilds its views. */
open class MelteVanProvider(private val type: Int) : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val pending = goAsync()
        AppDispatchers.appScope.launch {
            try {
                appWidgetIds.forEach { MelteVanService.update(context.applicationContext, it, type) }
            } finally {
                pending.finish()
            }
        }
    }
}

class MinNewsMelteVan : MelteVanProvider(1)
class LongNewsMelteVan : MelteVanProvider(2)
class BigNewsMelteVan : MelteVanProvider(3)
class MinWeatherMelteVan : MelteVanProvider(4)
class LongWeatherMelteVan : MelteVanProvider(5)
class BigWeatherMelteVan : MelteVanProvider(6)
