/*
 * Calls the holder's updateSlotVisibility each time the observed view tree scrolls.
 */
package app.newsdetail

import android.view.ViewTreeObserver

class ScrollListener(val holder: NewsAdHolder) :
  ViewTreeObserver.OnScrollChangedListener {

  override fun onScrollChanged() {
    holder.updateSlotVisibility()
  }
}
