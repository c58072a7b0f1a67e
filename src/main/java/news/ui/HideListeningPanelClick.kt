/*
 * Click handler that logs an analytics event, then slides the listening dialog's panel down out of
 * view and dismisses the dialog once the animation ends.
 */
package news.ui

import android.view.View
import app.support.Analytics

class HideListeningPanelClick(
  private val dialog: ListenNewsDialog
) : (View) -> Unit {
  override fun invoke(view: View) {
    Analytics.logEvent("ListeningPage_Hide_Click")
    val panel = dialog.binding?.panel ?: return
    val height = panel.height.toFloat()
    // Slide the panel down by its own height
    dialog.binding?.panel?.animate()
      ?.translationY(height)
      ?.setDuration(300L)
      ?.withEndAction { dialog.dismiss() }
      ?.start()
  }
}
