/*
 * Holds a widget id and prebuilt RemoteViews, and run pushes those views to that widget through
 * AppWidgetManager.
 */
package deskwidget

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews

/**
 * Action to update the widget.
 */
class UpdateWidgetAction(
    private val appWidgetManager: AppWidgetManager, private val appWidgetId: Int,
    private val updateData: RemoteViews
) {
    fun run() {
        appWidgetManager.updateAppWidget(appWidgetId, updateData)
    }
}
