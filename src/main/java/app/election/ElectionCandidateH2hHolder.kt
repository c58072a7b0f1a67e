package app.election

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemElectionCandidateH2hBinding
import com.telrenia.android.localnews.model.election.ElectionCandidate

/**
 * The head-to-head row of two or more candidates; [bind] hands it the title and candidates to show.
 */
class ElectionCandidateH2hHolder(
    val binding: ItemElectionCandidateH2hBinding,
    val onClickListener: (View, Any, ClickType) -> Unit,
    val inDetail: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    var title: String = ""
        private set

    var candidates: List<ElectionCandidate> = emptyList()
        private set

    /** Shows the title and the first two candidates: name, votes and their share. */
    fun bind(title: String, candidates: List<ElectionCandidate>) {
        this.title = title
        this.candidates = candidates
        binding.tvTitle.text = title
        listOf(binding.tvName1 to binding.tvVotes1, binding.tvName2 to binding.tvVotes2).forEachIndexed { i, (name, votes) ->
            val candidate = candidates.getOrNull(i)
            name.text = candidate?.name ?: ""
            votes.text = candidate?.vote?.let { "${it.votes} (${it.votesPercentage}%)" } ?: ""
        }
    }
}
