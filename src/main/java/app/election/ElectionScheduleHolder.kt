package app.election

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemElectionScheduleBinding
import com.telrenia.android.localnews.model.NewsModel

/**
 * A schedule card; the adapter keeps the bound item here for the card's click.
 */
class ElectionScheduleHolder(val binding: ItemElectionScheduleBinding) : RecyclerView.ViewHolder(binding.root) {
    var item: NewsModel.ElectionScheduleItem? = null
}
