package app.election

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemElectionScheduleTodayBinding

/**
 * The feed's card of the coming election schedules: the first one in full, the rest as rows.
 */
class ElectionScheduleTodayHolder(val binding: ItemElectionScheduleTodayBinding) : RecyclerView.ViewHolder(binding.root)
