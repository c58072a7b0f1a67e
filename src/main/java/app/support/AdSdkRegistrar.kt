/*
 * Calls OptAdSdk.reportRegister with the held context when a RegisterEvent arrives, and ignores
 * every other event and every reset.
 */
package app.support

import analytics.RegisterEvent
import android.content.Context
import com.optimobi.ads.optAdApi.OptAdSdk
import report.EventListener
import report.ReportEvent

class AdSdkRegistrar(private val context: Context) : EventListener {

  override fun onEvent(event: ReportEvent) {
    try {
      if (event is RegisterEvent) {
        OptAdSdk.reportRegister(context)
      }
    } catch (e: Throwable) {
      e.printStackTrace()
    }
  }

  override fun onReset() {
    // Do nothing
  }
}
