package app.election

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBottomElectionScheduleBinding

/**
 * The closing row under the schedule list; it only shows its layout.
 */
class ElectionScheduleBottomHolder(val binding: ItemBottomElectionScheduleBinding) : RecyclerView.ViewHolder(binding.root)
