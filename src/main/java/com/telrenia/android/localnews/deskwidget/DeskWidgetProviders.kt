package com.telrenia.android.localnews.deskwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.support.AppDispatchers
import kotlinx.coroutines.launch

/** A home-screen widget of one [type] (see DeskWidgetService); each update rebuilds its views. */
open class DeskWidgetProvider(private val type: Int) : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val pending = goAsync()
        AppDispatchers.appScope.launch {
            try {
                appWidgetIds.forEach { DeskWidgetService.update(context.applicationContext, it, type) }
            } finally {
                pending.finish()
            }
        }
    }
}

class MinNewsDeskWidget : DeskWidgetProvider(1)
class LongNewsDeskWidget : DeskWidgetProvider(2)
class BigNewsDeskWidget : DeskWidgetProvider(3)
class MinWeatherDeskWidget : DeskWidgetProvider(4)
class LongWeatherDeskWidget : DeskWidgetProvider(5)
class BigWeatherDeskWidget : DeskWidgetProvider(6)
