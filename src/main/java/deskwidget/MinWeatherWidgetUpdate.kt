/*
 * Applies prebuilt RemoteViews to one widget id, with the same body as the news updater.
 */
package deskwidget

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews

suspend fun minWeatherWidgetUpdate(
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    views: RemoteViews
) {
    appWidgetManager.updateAppWidget(appWidgetId, views)
}
