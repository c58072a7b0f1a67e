/*
 * RecyclerView holder that keeps a DailyTrendingItemBinding row together with a click callback
 * taking view, payload and ClickType.
 */
package news.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.DailyTrendingItemBinding

internal class BoundClickItemViewHolder(
    val binding: DailyTrendingItemBinding,
    val onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root)
