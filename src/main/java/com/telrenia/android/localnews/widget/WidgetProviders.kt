package com.telrenia.android.localnews.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.support.AppDispatchers
import kotlinx.coroutines.launch

/** A home-screen widget of one [type] (see WidgetService); each update rebuilds its views. */
open class WidgetProvider(private val type: Int) : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val pending = goAsync()
        AppDispatchers.appScope.launch {
            try {
                appWidgetIds.forEach { WidgetService.update(context.applicationContext, it, type) }
            } finally {
                pending.finish()
            }
        }
    }
}

class MinNewsWidget : WidgetProvider(1)
class LongNewsWidget : WidgetProvider(2)
class BigNewsWidget : WidgetProvider(3)
class MinWeatherWidget : WidgetProvider(4)
class LongWeatherWidget : WidgetProvider(5)
class BigWeatherWidget : WidgetProvider(6)
