package app.view.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

/** Holds onto [PoolingContainerListener]s. */
internal class PoolingContainerListenerHolder {
  val listeners: ArrayList<PoolingContainerListener> = arrayListOf()

  /** Dispatches detach to all listeners, last added first. */
  fun dispatchDetach() {
    // Walks indices backwards, and an empty list dispatches nothing.
    for (i in listeners.indices.reversed()) {
      listeners[i].onRelease()
    }
  }
}
