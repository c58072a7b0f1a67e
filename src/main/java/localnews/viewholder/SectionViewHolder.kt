/*
 * Holds a section header binding together with a LocalServiceAdapter that shares the holder's
 * click callback, and an edge-spacing decoration sized from 16 and 6 dp, each truncated to whole
 * pixels.
 */
package localnews.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LocalServiceAdapter
import app.analytics.ClickType
import app.databinding.LocalHeaderBinding
import app.image.transform.EdgeSpacingItemDecoration
import app.support.dpToPx

class SectionViewHolder(
    val binding: LocalHeaderBinding,
    val onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    val spacingDecoration = EdgeSpacingItemDecoration(16.dpToPx().toInt(), 6.dpToPx().toInt())
    val sectionAdapter = LocalServiceAdapter(onClickLister)
}
