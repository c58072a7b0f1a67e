package app.election

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemElectionVoteResultBinding

/**
 * The vote result cartogram; the adapter hands it the result to draw.
 */
class ElectionVoteResultHolder(
    val binding: ItemElectionVoteResultBinding,
    val onClickListener: (View, Any, ClickType) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
