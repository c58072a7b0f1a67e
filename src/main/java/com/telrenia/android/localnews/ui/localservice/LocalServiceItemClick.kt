/*
 * Click listener for a local service entry: it logs an analytics event with the service name, then
 * opens that service in NewsLinkActivity from the list activity.
 */
package com.telrenia.android.localnews.ui.localservice

import android.view.View
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import app.support.Analytics

class LocalServiceItemClick(val service: Any,
                            val activity: LocalServicesListActivity): Function1<View, Unit> {
    override fun invoke(p1: View) {
        // service is typed Any, so anything other than a LocalService throws ClassCastException
        // here, before logging; the cast also smart-casts service for the next line.
        Analytics.logEvent("Sum_Local_Service_Click", "Type", (service as LocalService).name)
        NewsLinkActivity.startLocalService(activity, service)
    }

}
