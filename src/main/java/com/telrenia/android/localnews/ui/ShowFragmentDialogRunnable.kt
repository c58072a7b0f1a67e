/*
 * A Runnable that shows a new FutureWeatherDialog through the held MainActivity's fragment
 * manager.
 */
package com.telrenia.android.localnews.ui

import android.view.View
import ui.dialog.FutureWeatherDialog

class ShowFragmentDialogRunnable(val view: View, val activity: MainActivity) : Runnable {
  override fun run() {
    FutureWeatherDialog().showDialog(activity.supportFragmentManager)
  }
}
