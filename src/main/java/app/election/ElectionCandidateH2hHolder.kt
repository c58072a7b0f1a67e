package app.election

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics.ClickType
import com.telrenia.android.localnews.model.election.ElectionCandidate

/**
 * The head-to-head candidates row, in the feed or (inDetail) under a news detail; [bind] hands it
 * the title and the candidates to show.
 */
class ElectionCandidateH2hHolder(
    val binding: ViewBinding,
    val onClickListener: (View, Any, ClickType) -> Unit,
    val inDetail: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    var title: String = ""
        private set

    var candidates: List<ElectionCandidate> = emptyList()
        private set

    fun bind(title: String, candidates: List<ElectionCandidate>) {
        this.title = title
        this.candidates = candidates
    }
}
