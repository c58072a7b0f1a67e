package app.view.pooling

import android.view.View
import android.view.ViewGroup
import com.localnews.android.telrenia.kr.R

/** Utilities for dispatching pooling container detaches to a view hierarchy. */
internal object PoolingContainerUtils {
  val poolingContainerListenerHolderTag: Int = R.id.pooling_container_listener_holder_tag
  val isPoolingContainerTag: Int = R.id.is_pooling_container_tag

  /** Dispatches pooling container detaches to an entire view hierarchy. */
  fun dispatchDetachToTree(view: View) {
    // The sequence is lazy, so views are visited only as forEach pulls them, each parent before
    // its children.
    val pooledViews = sequence { collectViews(view) }
    pooledViews.forEach { pooledView ->
      (pooledView.getTag(poolingContainerListenerHolderTag) as PoolingContainerListenerHolder?
          ?: PoolingContainerListenerHolder().also {
            pooledView.setTag(poolingContainerListenerHolderTag, it)
          })
          .dispatchDetach()
    }
  }

  /** Yields the view itself first, then all of its descendants depth first. */
  private suspend fun SequenceScope<View>.collectViews(view: View) {
    yield(view)
    if (view !is ViewGroup) return
    for (i in 0 until view.childCount) {
      collectViews(view.getChildAt(i))
    }
  }
}
