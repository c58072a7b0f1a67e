/*
 * Pushes already-built RemoteViews to one widget id through AppWidgetManager.
 */
package deskwidget

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews

suspend fun updateWidgetCoroutine(
    appWidgetManager : AppWidgetManager,
    appWidgetId: Int,
    views: RemoteViews,
){
    appWidgetManager.updateAppWidget(appWidgetId, views)
}
